/*
 * Calls activity.microphoneControl on click and keeps the clicked view unclickable for
 * delayMillis, so repeated taps in that window are ignored.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.view.View

/**
 * 麦克风开关监听器
 */
class MicrophoneClickListener(private val clickedView: View, private val delayMillis: Long, private val activity: ChatCallActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        clickedView.isClickable = false
        activity.microphoneControl()
        clickedView.postDelayed({ clickedView.isClickable = true }, delayMillis)
    }
}
