/*
 * Passes a click straight to the chat activity's addFriend(); VoiceOrVideo17ClickListener uses it
 * as the confirm callback of its tip dialog.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View

internal class AddFriendFromCall17ClickListener(
    private val chatActivity: AbstractChattingActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        chatActivity.addFriend()
    }
}
