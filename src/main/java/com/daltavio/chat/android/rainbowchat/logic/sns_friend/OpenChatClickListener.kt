/*
 * Starts the chat screen for the shown user on tap. The target stays unclickable until
 * ChatReenableRunnable runs after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View
import com.daltavio.chat.android.rainbowchat.utils.IntentFactory

internal class OpenChatClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: FriendInfoActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        targetView.isClickable = false
        val model = activity.model
        // A null model passes a null uid to the intent factory.
        activity.startActivity(
            IntentFactory.createChatIntent(activity, model?.user_uid)
        )
        targetView.postDelayed(ChatReenableRunnable(targetView), delayMillis)
    }
}
