/*
 * Copies the "json" string from the launching intent's extras into a FileDownloadActivity's json
 * property, keeping its current value when there are no extras or no such key.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Generated code. Do not modify!
class `FileDownloadActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if target is not a FileDownloadActivity.
        val substitute = target as FileDownloadActivity
        substitute.json =
            if (null == substitute.intent.extras) substitute.json else substitute.intent.extras!!
                .getString("json", substitute.json)
    }
}
