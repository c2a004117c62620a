/*
 * ARouter passes the activity as target, so the cast means any other object throws
 * ClassCastException. Each of the three fields is read through Bundle.getString with its current
 * value as the default, so the values set in MainActivity are the fallbacks.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 从 Intent 中注入 [MainActivity] 的 json、scheme 和 shareFilePath */
class `MainActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    // The three fields are independent: one missing extra doesn't affect the other two.
    val substitute = target as MainActivity
    // Missing extras or a missing key keep the field's current value.
    substitute.json = substitute.intent.extras?.getString("json",
        substitute.json) ?: substitute.json
    substitute.scheme = substitute.intent.extras?.getString("scheme",
        substitute.scheme) ?: substitute.scheme
    substitute.shareFilePath = substitute.intent.extras?.getString("shareFilePath",
        substitute.shareFilePath) ?: substitute.shareFilePath
  }
}
