/*
 * Makes the view that OpenAlbumClickListener locked clickable again once its delay has run.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View

class OpenAlbumResetRunnable(
    private val clickTarget: View
) : Runnable {
    override fun run() {
        clickTarget.isClickable = true
    }
}
