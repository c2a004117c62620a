package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.FriendChatMessageActivity

internal class VoiceCallClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: FriendInfoActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        targetView.isClickable = false
        // Same call as the video listener except for the last argument, 31 here and 17 there. A
        // null model sends an empty peer uid.
        FriendChatMessageActivity.callVideoOrVoice(
            activity,
            activity.lu().user_uid,
            activity.model?.user_uid ?: "",
            31
        )
        targetView.postDelayed(VoiceCallReenableRunnable(targetView), delayMillis)
    }
}
