/*
 * Copies the launch intent's "nickname" string extra into EditNicknameActivity.nickname when
 * ARouter calls inject on it.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills EditNicknameActivity.nickname from the intent extras; ARouter finds this class by name.
 */
class `EditNicknameActivity$$ARouter$$Autowired` : ISyringe {
  
  private var serializationService: SerializationService? = null
  
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Throws ClassCastException if target is any other type.
    val substitute = target as EditNicknameActivity
    
    // No extras or no "nickname" key leaves the field unchanged, e.g. still "" on a bare launch.
    substitute.nickname = if (substitute.intent.extras == null) substitute.nickname else substitute.intent.extras!!.getString("nickname", substitute.nickname)
    
  }

}
