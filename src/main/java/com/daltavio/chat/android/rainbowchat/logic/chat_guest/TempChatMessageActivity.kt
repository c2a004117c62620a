/*
 * Runs a guest chat screen on top of AbstractChattingActivity with chatType 1, using an adapter
 * with no nicknames or avatars. onCreate inflates the layout, installs the adapter, sets the title
 * and wires listeners. Drafts are kept in SPUtils under "1_<toId>": onPause saves them and
 * onCreate restores them after a short delay. Sending goes through TMessageHelper and resending
 * through TReSendHelper.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_guest

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TReSendHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.AbstractChattingActivity
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message

class TempChatMessageActivity : AbstractChattingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so it is already set while the base class's onCreate
        // runs.
        chatType = 1
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_message)
        initAdapter(TempChattingListAdapter())
        initToGuest()
        initListener()


        // The value of unreadNum is discarded 500 ms later, so only its getter's side effects
        // matter.
        findViewById<ConstraintLayout>(R.id.cl_layout).postDelayed({ unreadNum }, 500)

        // Restore the unsent draft for this chat
        findViewById<EditText>(R.id.et_content).postDelayed({
            // For toId "42" the key is "1_42"; with nothing stored the draft falls back to an
            // empty string.
            val savedText: String = SPUtils.getInstance().getString("1_$toId") ?: ""
            findViewById<EditText>(R.id.et_content).setText(savedText)
            // Restoring "hi" puts the cursor at 2, the end of the text.
            if (findViewById<EditText>(R.id.et_content).length() > 0) {
                findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).length())
            }
        }, 200)
    }


    override fun sendTextMessage(message: String) {
        TMessageHelper.sendPlainTextMessageAsync(
            this, toId, toName, message
        ) { _, _ -> findViewById<EditText>(R.id.et_content).setText("") }
    }

    inner class TempChattingListAdapter : ChatMessageAdapter(1) {
        override fun getNickname(senderId: String): String {
            return ""
        }

        override fun getAvatarFileName(senderId: String): String {
            return ""
        }

        override fun isShowNickName(): Boolean {
            return false
        }

        override fun reSendImpl(message: Message) {
            TReSendHelper.reSend(this@TempChatMessageActivity, message, toId, toName)
        }

        override fun addFriend() {
            this@TempChatMessageActivity.addFriend()
        }

        /**
         * Returns false when mHelper is null.
         */
        override fun isResetState(): Boolean {
            return mHelper != null && mHelper!!.isResetState
        }

        override fun resetState() {
            if (mHelper != null) mHelper!!.resetState()
        }
    }
    override fun onPause() {
        super.onPause()
        val keyW= findViewById<EditText>(R.id.et_content).text.toString()
        // Uses the same key onCreate reads; an empty box removes the key so a cleared draft is not
        // restored.
        if (findViewById<EditText>(R.id.et_content).length() > 0) {
            SPUtils.getInstance().put("1_$toId",keyW)
        } else {
            SPUtils.getInstance().remove("1_$toId")
        }
    }

    private fun initToGuest() {
        findViewById<AppCompatTextView>(R.id.tv_title).text = toName
        initToData()
    }
}
