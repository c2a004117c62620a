/*
 * Copies launch extras into an EditGroupNameActivity. The string "nickname" and the int "editType"
 * are read from its intent, and each field keeps its current value when its extra is absent.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `EditGroupNameActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  public override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as EditGroupNameActivity
    // With no extras bundle the field is left unchanged, and getString's default covers a missing
    // key.
    substitute.nickname = substitute.intent.run { if (extras == null) substitute.nickname else extras!!.getString("nickname", substitute.nickname) }
    substitute.editType = substitute.intent.getIntExtra("editType", substitute.editType)
  }
}
