/*
 * Fills FriendRemarkEditActivity's id field from the launching intent's "id" extra when ARouter
 * injects it.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FriendRemarkEditActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val target: FriendRemarkEditActivity = `object` as FriendRemarkEditActivity
        // Keeps the field's current value when the intent has no extras or no "id" entry.
        target.id = target.intent.extras?.getString("id", target.id) ?: target.id
    }
}
