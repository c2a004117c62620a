/*
 * On click, starts a call with type 17 to chatActivity.toId. When chatType equals 1, it instead
 * shows a tip that the peer is not yet a friend, and confirming that tip calls addFriend(). In
 * both branches clickTarget stays unclickable for delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.FriendChatMessageActivity
import com.daltavio.chat.module_base.utils.showTipDialog

class VoiceOrVideo17ClickListener(
    private val clickTarget: View,
    private val delayMillis: Long,
    private val chatActivity: AbstractChattingActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        clickTarget.isClickable = false
        if (chatActivity.chatType == 1) {
            showTipDialog(chatActivity,"对方还不是你的好友，无法呼叫，请先添加对方为好友",
                confirmCallback = AddFriendFromCall17ClickListener(chatActivity)
            )
        } else {
            // If lu() returns null, or its user_uid is null, an empty string is passed as the
            // caller id.
            FriendChatMessageActivity.callVideoOrVoice(chatActivity,
                chatActivity.lu()?.user_uid ?:"", chatActivity.toId, 17
            )
        }
        clickTarget.postDelayed(VoiceOrVideo17ResetRunnable(clickTarget), delayMillis)
    }
}
