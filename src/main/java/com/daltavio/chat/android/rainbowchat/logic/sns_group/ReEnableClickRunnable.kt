/*
 * Makes the given view clickable again; SingleClickListener posts it after its delay.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View

class ReEnableClickRunnable(private val targetView: View) : Runnable {
    override fun run() {
        targetView.isClickable = true // 重新启用点击事件
    }
}
