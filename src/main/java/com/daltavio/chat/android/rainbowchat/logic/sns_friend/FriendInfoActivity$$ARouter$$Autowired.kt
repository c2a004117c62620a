/*
 * Generated injector that fills FriendInfoActivity's model from the launching intent's "model"
 * serializable extra, after fetching ARouter's SerializationService.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

class `FriendInfoActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives anything other than a FriendInfoActivity.
        val substitute = `object` as FriendInfoActivity

        // Autowired
        substitute.model = substitute.intent.getSerializableExtra("model") as RosterElementEntity?
    }
}
