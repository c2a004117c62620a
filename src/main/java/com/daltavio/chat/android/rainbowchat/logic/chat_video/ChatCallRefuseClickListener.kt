package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.view.View

class ChatCallRefuseClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: ChatCallActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Blocks repeat taps so refuse runs at most once per delayMillis window.
        targetView.isClickable = false
        activity.refuse()
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
