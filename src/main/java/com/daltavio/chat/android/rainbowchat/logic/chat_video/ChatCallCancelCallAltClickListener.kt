package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.view.View

class ChatCallCancelCallAltClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: ChatCallActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Taps made before the delayed re-enable are dropped, so cancelCall cannot run twice.
        targetView.isClickable = false
        activity.cancelCall()
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
