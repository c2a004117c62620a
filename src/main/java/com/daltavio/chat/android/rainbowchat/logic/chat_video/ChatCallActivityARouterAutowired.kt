/*
 * ARouter runs this on ChatCallActivity to copy the fromUserId and toUserId extras of the
 * launching intent into the activity's fields.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the "$$ARouter$$Autowired" name suffix
class `ChatCallActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChatCallActivity
        // When extras are null or a key is missing, the field keeps its current value, so a launch
        // without "fromUserId" leaves fromUserId unchanged.
        substitute.fromUserId = substitute.intent.extras?.getString("fromUserId", substitute.fromUserId) ?: substitute.fromUserId
        substitute.toUserId = substitute.intent.extras?.getString("toUserId", substitute.toUserId) ?: substitute.toUserId
    }
}
