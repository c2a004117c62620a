/*
 * Injector that fills GroupInfoActivity.model from the serializable intent extra stored under the
 * key "model".
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity

class `GroupInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException for any other object, and a missing extra leaves
        // model null.
        val target = `object` as GroupInfoActivity
        target.model = target.getIntent().getSerializableExtra("model")
            as GroupEntity?
    }
}
