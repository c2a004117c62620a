/*
 * Sets InviteCodeActivity's isLogin from the boolean extra "is_login" on the intent that started
 * it.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InviteCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any other object.
        val substitute = `object` as InviteCodeActivity
        substitute.isLogin = substitute.intent.getBooleanExtra("is_login", substitute.isLogin)
    }
}
