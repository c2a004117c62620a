/*
 * Copies the "id" and "type" string extras from an InputReportInfoActivity's launching intent into
 * its fields, keeping each field's current value if the extras bundle or the key is missing, and
 * stores a looked-up SerializationService.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InputReportInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException when target is not an InputReportInfoActivity.
        val substitute = target as InputReportInfoActivity
        // getString falls back to the field's value when the key is absent, and the elvis covers a
        // null extras bundle.
        substitute.id_2 = substitute.intent.extras?.getString("id", substitute.id_2) ?: substitute.id_2
        substitute.type = substitute.intent.extras?.getString("type", substitute.type) ?: substitute.type
    }
}
