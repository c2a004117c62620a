/*
 * Copies the "id" extra from the launch intent into ReportUserActivity.id_2, keeping its current
 * value when the intent has no extras or no such key.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter 는 이 클래스를 이름으로 찾음
class `ReportUserActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The unchecked cast throws ClassCastException if target is not a ReportUserActivity.
        val substitute = target as ReportUserActivity
        // getExtras is null-checked first, so the !! cannot fail here.
        substitute.id_2 = if (substitute.intent.getExtras() == null) substitute.id_2 else substitute.intent.getExtras()!!.getString("id", substitute.id_2)
    }
}
