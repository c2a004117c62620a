/*
 * Tells the panel library not to intercept trigger-view clicks, because intercept returns false
 * for every id.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import com.effective.android.panel.interfaces.TriggerViewClickInterceptor

class PanelClickInterceptor : TriggerViewClickInterceptor {
    override fun intercept(id: Int): Boolean {
        //点击状态不进行拦截
        return false
    }
}
