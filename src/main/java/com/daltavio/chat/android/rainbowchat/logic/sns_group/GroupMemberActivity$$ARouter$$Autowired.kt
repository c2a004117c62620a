package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The injector that ARouter's annotation processor would generate for GroupMemberActivity: the
 * "gId", "gOwnerId" and "type" extras of ARouterPath.launchGroupMemberActivity.
 */
class `GroupMemberActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as GroupMemberActivity
        substitute.gId = substitute.intent.getStringExtra("gId") ?: substitute.gId
        substitute.gOwnerId = substitute.intent.getStringExtra("gOwnerId") ?: substitute.gOwnerId
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
