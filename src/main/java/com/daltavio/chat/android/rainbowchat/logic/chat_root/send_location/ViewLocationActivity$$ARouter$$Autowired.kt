/*
 * Copies the "json" string extra from a ViewLocationActivity's intent into its json field. If
 * there are no extras or the key is absent, the field keeps its current value. It also looks up
 * ARouter's SerializationService before injecting.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ViewLocationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ViewLocationActivity?
        val bundle = substitute!!.intent.extras
        substitute.json = bundle?.getString("json", substitute.json) ?: substitute.json
    }

}
