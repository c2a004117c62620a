/*
 * Calls activity.speakerControl on click and keeps the clicked view unclickable for delayMillis,
 * so repeated taps in that window are ignored.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.view.View

/**
 * 扬声器开关监听器
 */
class SpeakerClickListener(private val clickedView: View, private val delayMillis: Long, private val activity: ChatCallActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        clickedView.isClickable = false
        activity.speakerControl()
        clickedView.postDelayed({ clickedView.isClickable = true }, delayMillis)
    }
}
