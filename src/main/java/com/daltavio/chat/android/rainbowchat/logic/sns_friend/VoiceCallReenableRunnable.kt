/*
 * Posted by VoiceCallClickListener to make its view clickable again.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View

internal class VoiceCallReenableRunnable(private val targetView: View) : Runnable {
    override fun run() {
        targetView.isClickable = true
    }
}
