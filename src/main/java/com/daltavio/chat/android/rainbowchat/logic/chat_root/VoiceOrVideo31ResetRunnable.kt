/*
 * Makes the view that VoiceOrVideo31ClickListener locked clickable again once its delay has run.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View

class VoiceOrVideo31ResetRunnable(
    private val clickTarget: View
) : Runnable {
    override fun run() {
        clickTarget.isClickable = true
    }
}
