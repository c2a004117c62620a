/*
 * Hangs up through activity.cancelCall when clicked, then leaves the view unclickable until
 * delayMillis has passed, which drops quick repeat taps.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.view.View

/**
 * 挂断点击监听器
 */
class CancelCallClickListener2(private val clickedView: View, private val delayMillis: Long, private val activity: ChatCallActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        clickedView.isClickable = false
        activity.cancelCall()
        clickedView.postDelayed({ clickedView.isClickable = true }, delayMillis)
    }
}
