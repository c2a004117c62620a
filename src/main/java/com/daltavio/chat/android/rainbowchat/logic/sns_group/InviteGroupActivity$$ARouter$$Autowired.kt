/*
 * Copies the "gId" string from the launching intent's extras into an InviteGroupActivity's gId
 * field, keeping the field's current value when there are no extras or no such key, and also looks
 * up ARouter's SerializationService.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InviteGroupActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(param: Any) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)  // 分享复合类型数据的实现服务

        val target = param as InviteGroupActivity

        target.gId = if (target.intent.extras == null) target.gId else
            target.intent.extras!!.getString("gId", target.gId)
    }
}
