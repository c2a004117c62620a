/*
 * Re-enables targetView's clicks when run, undoing a debounce disable.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View

class TopChatClickResetRunnable(private val targetView: View) : Runnable {

    override fun run() {
        targetView.isClickable = true
    }
}
