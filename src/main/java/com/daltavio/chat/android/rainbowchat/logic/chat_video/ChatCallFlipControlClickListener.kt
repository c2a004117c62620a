package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.view.View

class ChatCallFlipControlClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: ChatCallActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        targetView.isClickable = false
        activity.flipControl()
        // Re-enabling is posted rather than immediate, so taps within delayMillis are ignored.
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
