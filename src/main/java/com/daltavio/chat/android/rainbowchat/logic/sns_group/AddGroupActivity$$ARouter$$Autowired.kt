package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector that ARouter's annotation processor would generate for AddGroupActivity: the "gId"
 * and "userId" extras of ARouterPath.launchAddGroupActivity.
 */
class `AddGroupActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as AddGroupActivity
        substitute.gId = substitute.intent.getStringExtra("gId") ?: substitute.gId
        substitute.userId = substitute.intent.getStringExtra("userId") ?: substitute.userId
    }
}
