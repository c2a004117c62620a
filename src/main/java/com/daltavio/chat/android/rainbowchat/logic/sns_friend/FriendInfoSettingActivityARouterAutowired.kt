/*
 * Fills FriendInfoSettingActivity's fields from its launching intent under the keys "model",
 * "isBlackList" and "isFriend". The boolean extras default to each field's current value, so a
 * missing extra keeps false.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

class `FriendInfoSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as FriendInfoSettingActivity
        // A missing "model" extra leaves model null, and any object of another type in that extra
        // makes the cast throw.
        substitute.model = substitute.intent.getSerializableExtra("model") as RosterElementEntity?
        substitute.isBlackList =
            substitute.intent.getBooleanExtra("isBlackList", substitute.isBlackList)
        substitute.isFriend = substitute.intent.getBooleanExtra("isFriend", substitute.isFriend)
    }
}
