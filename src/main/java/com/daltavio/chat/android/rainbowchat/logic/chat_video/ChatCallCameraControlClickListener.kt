package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.view.View

class ChatCallCameraControlClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: ChatCallActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Disabled before cameraControl so a double tap cannot call it twice in a row.
        targetView.isClickable = false
        activity.cameraControl()
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
