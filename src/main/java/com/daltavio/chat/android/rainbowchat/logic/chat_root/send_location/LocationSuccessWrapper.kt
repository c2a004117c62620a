/*
 * Hooks the shared own-location lookup, built with false, to the location viewer and forwards each
 * success to the activity.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location

import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.impl.GetMyselfLocationWrapper

/**
 * 查看位置界面中获取自己当前位置的包装实现，定位成功后通知界面处理。
 */
class LocationSuccessWrapper(private val activity: ViewLocationActivity) :
    GetMyselfLocationWrapper(activity, false) {

    override fun whenLocationSuccess() {
        activity.doWhenMyselfLocationSuccess()
    }

    /**
     * Left empty, so hints raised by the base are never shown.
     */
    override fun showHint(hint: String) {
        // 此处不显示提示
    }
}
