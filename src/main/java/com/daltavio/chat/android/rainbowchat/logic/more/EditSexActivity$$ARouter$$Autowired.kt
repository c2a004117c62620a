/*
 * Copies the launch intent's "sex" string extra into EditSexActivity.sex when ARouter calls inject
 * on it.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills EditSexActivity.sex from the intent extras; ARouter finds this class by name.
 */
class `EditSexActivity$$ARouter$$Autowired` : ISyringe {
  
  private var serializationService: SerializationService? = null
  
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as EditSexActivity
    
    // Missing extras or a missing key leave the field as is, and a target of any other type makes
    // the cast throw.
    substitute.sex = if (substitute.intent.extras == null) substitute.sex else substitute.intent.extras!!.getString("sex", substitute.sex)
    
  }

}
