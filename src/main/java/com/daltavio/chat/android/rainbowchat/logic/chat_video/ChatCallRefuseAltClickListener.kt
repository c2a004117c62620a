package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.view.View

class ChatCallRefuseAltClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: ChatCallActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        targetView.isClickable = false
        activity.refuse()
        // Clickable again only after delayMillis; taps in between never reach refuse.
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
