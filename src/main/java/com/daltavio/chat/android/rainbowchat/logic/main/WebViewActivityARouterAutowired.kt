/*
 * Copies the url and title extras of the activity's launching intent into its fields, keeping the
 * current values when an extra is missing or the intent has no extras.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 从 Intent 中注入 url 和 title */
class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    // Throws ClassCastException if the target is anything other than a WebViewActivity.
    val substitute = target as WebViewActivity
    substitute.url = substitute.intent.extras?.getString("url",
        substitute.url) ?: substitute.url
    substitute.title = substitute.intent.extras?.getString("title",
        substitute.title) ?: substitute.title
  }
}
