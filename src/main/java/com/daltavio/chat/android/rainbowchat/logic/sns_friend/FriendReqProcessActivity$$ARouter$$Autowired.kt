/*
 * Copies the "model" extra of the launching intent into a FriendReqProcessActivity, which must be
 * the object passed to inject, or the cast throws.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

/**
 * Fills [FriendReqProcessActivity.model] from the intent extras; ARouter finds this class by its name.
 */
class `FriendReqProcessActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as FriendReqProcessActivity
    // A missing extra gives null, which the nullable cast accepts, so model stays null and setData
    // then fills nothing.
    substitute.model = substitute.intent.getSerializableExtra("model") as RosterElementEntity?
  }
}
