/*
 * Copies the "tel" extra from the activity's intent into its `tel` property. The current value is
 * kept when the intent has no extras or no such key. It also fetches ARouter's serialization
 * service into a field.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the @Autowired properties of [TelLoginCodeActivity] from its intent extras.
 */
class `TelLoginCodeActivity$$ARouter$$Autowired` : ISyringe {
    //序列化服务
    private var serializationService: SerializationService? = null
    /**
     * 该方法实现了ISyringe接口
     * @see ISyringe#inject(Object)
     */
    override fun inject(target: Any) {
        //初始化序列化服务
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException for any target that is not this activity.
        val substitute = target as TelLoginCodeActivity

        //根据key注入属性值到目标对象，有则使用注入的值，无则使用原本的值
        substitute.tel = (if (substitute.getIntent().getExtras() == null) substitute.tel else substitute.getIntent().getExtras()?.getString(
                "tel",
                substitute.tel
            )) as String


    }
}
