/*
 * Injects launch arguments into a CreateGroupActivity: inject casts its argument and copies the
 * "selectId" string extra onto selectId.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 按类名查找的参数注入类，类名须保持为 CreateGroupActivity$$ARouter$$Autowired
 */
class `CreateGroupActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {

        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        // Passing any object that is not a CreateGroupActivity throws ClassCastException.
        val target = `object` as CreateGroupActivity

        // If there are no extras, or no "selectId" key, selectId keeps its current value.
        target.selectId = if (target.intent.extras != null ) {
            target.intent.extras?.getString("selectId", target.selectId) ?: target.selectId
        }else {
            target.selectId
        }

    }

}
