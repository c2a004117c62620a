/*
 * Makes the given view clickable again when run, same as ReEnableClickRunnable.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View

class ReEnableClickRunnable2(private val targetView: View) : Runnable {
    override fun run() {
        targetView.isClickable = true // 重新启用点击事件
    }
}
