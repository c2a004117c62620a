/*
 * Re-enables clicks on the held view when run, ending a click lockout.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View

class GroupInfoClickEnableRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
