/*
 * Re-enables clicks on one view; posted with a delay to end a temporary tap lockout.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location

import android.view.View

class ClickEnableRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
