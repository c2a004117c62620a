/*
 * Restores clickability on its view when run, ending a click lock.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View

class ReenableClickRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
