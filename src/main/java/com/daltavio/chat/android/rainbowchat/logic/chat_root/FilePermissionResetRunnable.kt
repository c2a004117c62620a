/*
 * Makes the view that FilePermissionClickListener locked clickable again once its delay has run.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View

class FilePermissionResetRunnable(
    private val clickTarget: View
) : Runnable {
    override fun run() {
        clickTarget.isClickable = true
    }
}
