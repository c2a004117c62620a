/*
 * Copies the "id" and "nickname" extras of ChatInfoActivity's launching intent into its id_2 and
 * nickname fields when inject runs. If the extras bundle or a key is missing, the field keeps the
 * value it already had.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChatInfoActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
 override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    val substitute = target as ChatInfoActivity
    substitute.id_2 = substitute.intent.extras?.getString("id", substitute.id_2) ?: substitute.id_2
    substitute.nickname = substitute.intent.extras?.getString("nickname", substitute.nickname) ?: substitute.nickname
  }
}
