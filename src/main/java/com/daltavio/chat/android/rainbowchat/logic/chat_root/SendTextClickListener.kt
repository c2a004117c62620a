/*
 * Sends the text from et_content on click. It uses the same pattern as the other listeners: the
 * view becomes unclickable first and is re-enabled after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View
import android.widget.EditText

import com.daltavio.chat.android.R

class SendTextClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val activity: AbstractChattingActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        //防重复点击
        view.isClickable = false
        //文本消息发送
        val etContent = activity.findViewById<EditText>(R.id.et_content)
        val text = etContent.text.toString()
        // Chat types 0 and 2 always send. Type 1 sends only when checkIsMyFriend returns false.
        // Any other type sends nothing, but the view is still re-enabled below.
        when (activity.chatType) {
            0 -> {
                activity.sendTextMessage(text)
            }
            1 -> {
                if (!activity.checkIsMyFriend()) {
                    activity.sendTextMessage(text)
                }
            }
            2 -> {
                activity.sendTextMessage(text)
            }
        }
        //延迟后恢复
        view.postDelayed(
            SingleClickEnableRunnable(view),
            delayMillis
        )
    }

}
