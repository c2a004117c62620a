/*
 * Closes the friend info screen on tap. The target is disabled first and re-enabled after
 * delayMillis through FinishReenableRunnable.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View

internal class FinishOnClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: FriendInfoActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        targetView.isClickable = false
        activity.finish()
        targetView.postDelayed(FinishReenableRunnable(targetView), delayMillis)
    }
}
