/*
 * Calls openPhotoVideo() on the activity's sendImageWrapper and ignores further clicks on
 * clickTarget for delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View

class OpenVideoClickListener(
    private val clickTarget: View,
    private val delayMillis: Long,
    private val chatActivity: AbstractChattingActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        clickTarget.isClickable = false
        // When sendImageWrapper is null nothing opens, but the lock and its delayed reset still
        // apply.
        chatActivity.sendImageWrapper?.openPhotoVideo()
        clickTarget.postDelayed(OpenVideoResetRunnable(clickTarget), delayMillis)
    }
}
