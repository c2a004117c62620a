package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.FriendChatMessageActivity

internal class VideoCallClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: FriendInfoActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        targetView.isClickable = false
        // Same call as the voice listener except for the last argument, 17 here and 31 there. A
        // null model sends an empty peer uid.
        FriendChatMessageActivity.callVideoOrVoice(
            activity,
            activity.lu().user_uid,
            activity.model?.user_uid ?: "",
            17
        )
        targetView.postDelayed(VideoCallReenableRunnable(targetView), delayMillis)
    }
}
