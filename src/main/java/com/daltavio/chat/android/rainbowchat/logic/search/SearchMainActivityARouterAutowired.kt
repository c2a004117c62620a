/*
 * Reads the isChoose and isMultiSelect boolean extras from the launching intent into a
 * SearchMainActivity, using each field's current value when its extra is missing.
 */
package com.daltavio.chat.android.rainbowchat.logic.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchMainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws if inject receives any other type.
        val substitute = target as SearchMainActivity
        // 选择全局搜索结果的时候需要用的
        substitute.isChoose = substitute.getIntent().getBooleanExtra("isChoose", substitute.isChoose)
        // 全局搜索为多选状态(选好友、群组等)
        substitute.isMultiSelect = substitute.getIntent()
            .getBooleanExtra("isMultiSelect", substitute.isMultiSelect)
    }
}
