package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.alibaba.android.arouter.facade.template.ISyringe
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity

/**
 * The injector that ARouter's annotation processor would generate for GroupQrcodeActivity: the
 * "model" extra of ARouterPath.launchGroupQrcodeActivity.
 */
class `GroupQrcodeActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as GroupQrcodeActivity
        substitute.model = substitute.intent.getSerializableExtra("model") as GroupEntity?
    }
}
