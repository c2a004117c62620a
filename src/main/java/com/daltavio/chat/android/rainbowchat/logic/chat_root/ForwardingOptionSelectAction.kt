/*
 * Acts as the callback for a forwarding-option choice, passing the chosen index and only the
 * forwardable subset of the selected messages to the chatting activity's chooseChatSend.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.module_base.utils.showTipDialog

internal class ForwardingOptionSelectAction(private val messageList: List<Message>, private val activity: AbstractChattingActivity) : Function1<Int, Unit> {
    override fun invoke(i: Int) {
        // Only forwardable messages are sent; any others make the user confirm first
        val messageListExt = arrayListOf<Message>()
        // Stays false when every message is forwardable, or when the list is empty, so
        // chooseChatSend runs at once, even with an empty list.
        var needFR = false
        for (message in messageList) {
            if (message.isForwarding) {
                messageListExt.add(message)
            } else {
                needFR = true
            }
        }
        if (needFR) {
            showTipDialog(activity, "选择的消息中，聊天记录、语音、过期文件等特殊消息暂不支持转发，转发后不显示内容", confirmText = "继续转发") {
                activity.chooseChatSend(messageListExt, i)
            }
        } else {
            activity.chooseChatSend(messageListExt, i)
        }
    }
}
