/*
 * Renders a merged-forward bubble, where message.text is JSON for a MessageMergeForwardingModel
 * with a title and a list of forwarded messages. childConvert parses it with Gson and shows the
 * title and up to four summary rows, each row's text produced by the adapter's getContent. A tap
 * parses the same JSON again and opens the chat-record list with the title and the list serialized
 * back to JSON. The bubble and the detail screen therefore both read from message.text.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageMergeForwardingModel
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class LeftMergeForwardingProvider : BaseProvider() {

    init {
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun getChildLayoutId() = R.layout.chatting_list_item_left_merge_forwarding

    override fun getChildItemViewType() = ChatMessageAdapter.TYPE_LEFT_MERGE_FORWARDING

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        val model = GsonUtils.fromJson<MessageMergeForwardingModel>(message.text, MessageMergeForwardingModel::class.java)
        holder.setText(R.id.mv_chat_content, model.title)
        // Every row is first made visible because the holder is recycled, and an earlier binding
        // may have hidden some of them.
        holder.setGone(R.id.tv_chat_message_1, false)
        holder.setGone(R.id.tv_chat_message_2, false)
        holder.setGone(R.id.tv_chat_message_3, false)
        holder.setGone(R.id.tv_chat_message_4, false)
        // Rows beyond the list size are hidden. A list of 2 fills rows 1 and 2 and hides rows 3
        // and 4, and a list of 7 shows only its first four entries.
        if (model.messageList.size >= 4) {
            holder.setText(R.id.tv_chat_message_1, adapter.getContent(model.messageList[0]))
            holder.setText(R.id.tv_chat_message_2, adapter.getContent(model.messageList[1]))
            holder.setText(R.id.tv_chat_message_3, adapter.getContent(model.messageList[2]))
            holder.setText(R.id.tv_chat_message_4, adapter.getContent(model.messageList[3]))
        } else if (model.messageList.size == 3) {
            holder.setText(R.id.tv_chat_message_1, adapter.getContent(model.messageList[0]))
            holder.setText(R.id.tv_chat_message_2, adapter.getContent(model.messageList[1]))
            holder.setText(R.id.tv_chat_message_3, adapter.getContent(model.messageList[2]))
            holder.setGone(R.id.tv_chat_message_4, true)
        } else if (model.messageList.size == 2) {
            holder.setText(R.id.tv_chat_message_1, adapter.getContent(model.messageList[0]))
            holder.setText(R.id.tv_chat_message_2, adapter.getContent(model.messageList[1]))
            holder.setGone(R.id.tv_chat_message_3, true)
            holder.setGone(R.id.tv_chat_message_4, true)
        } else if (model.messageList.size == 1) {
            holder.setText(R.id.tv_chat_message_1, adapter.getContent(model.messageList[0]))
            holder.setGone(R.id.tv_chat_message_2, true)
            holder.setGone(R.id.tv_chat_message_3, true)
            holder.setGone(R.id.tv_chat_message_4, true)
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)
        when (view.id) {
            R.id.mv_chat_content_main_layout -> {
                val model = GsonUtils.fromJson<MessageMergeForwardingModel>(data.text, MessageMergeForwardingModel::class.java)
                // Only the message list is re-encoded, so the record screen receives the messages
                // as a JSON array and the title as a separate argument.
                ARouterPath.launchChatRecordListActivity(context,model.title,GsonUtils.toJson(model.messageList))
            }
        }
    }
}
