/*
 * Re-enables clicks on the held view when run; SendTextClickListener posts it after a send.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View

class SingleClickEnableRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
