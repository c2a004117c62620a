/*
 * Renders an outgoing merged-forward chat bubble. On bind it parses the message text as JSON into
 * a MessageMergeForwardingModel, shows its title, and fills up to four preview rows with text from
 * the adapter's getContent. Rows that have no matching entry are hidden. Tapping the bubble's main
 * layout parses the text again and opens a chat record list screen, passing the title and the
 * message list serialized back to JSON. The view type and layout id bind this provider to one row
 * kind in ChatMessageAdapter.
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

class RightMergeForwardingProvider : BaseProvider() {

    init {
        // Registers the bubble's main layout so that taps on it are routed to onChildClick.
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun getChildItemViewType(): Int {
        return ChatMessageAdapter.TYPE_RIGHT_MERGE_FORWARDING
    }

    override fun getChildLayoutId(): Int {
        return R.layout.chatting_list_item_right_merge_forwarding
    }

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        // The message text must hold the model's JSON. It is parsed again on every bind and
        // nothing is cached between binds.
        val messageMergeForwardingModel = GsonUtils.fromJson(message.text, MessageMergeForwardingModel::class.java)

        holder.setText(R.id.mv_chat_content, messageMergeForwardingModel.title)
        // All four rows are made visible first because holders are recycled. Without this step, a
        // holder last bound to a shorter list would keep some rows hidden.
        holder.setGone(R.id.tv_chat_message_1,false)
        holder.setGone(R.id.tv_chat_message_2,false)
        holder.setGone(R.id.tv_chat_message_3,false)
        holder.setGone(R.id.tv_chat_message_4, false)

        // Only the first four entries are previewed; for example, a list of 7 fills the rows with
        // entries 0 to 3, and the rest appear only in the record list screen. An empty list
        // matches no branch, so all four rows stay visible and their text is not set here.
        if (messageMergeForwardingModel.messageList.size >= 4) {
            holder.setText(
                R.id.tv_chat_message_1,
                getAdapter().getContent(messageMergeForwardingModel.messageList[0])
            )
            holder.setText(
                R.id.tv_chat_message_2,
                getAdapter().getContent(messageMergeForwardingModel.messageList[1])
            )
            holder.setText(
                R.id.tv_chat_message_3,
                getAdapter().getContent(messageMergeForwardingModel.messageList[2])
            )
            holder.setText(
                R.id.tv_chat_message_4,
                getAdapter().getContent(messageMergeForwardingModel.messageList[3])
            )
        } else if (messageMergeForwardingModel.messageList.size == 3) {
            // With three entries, rows 1 to 3 get entries 0 to 2 and row 4 is hidden.
            holder.setText(
                R.id.tv_chat_message_1,
                getAdapter().getContent(messageMergeForwardingModel.messageList[0])
            )
            holder.setText(
                R.id.tv_chat_message_2,
                getAdapter().getContent(messageMergeForwardingModel.messageList[1])
            )
            holder.setText(
                R.id.tv_chat_message_3,
                getAdapter().getContent(messageMergeForwardingModel.messageList[2])
            )
            holder.setGone(R.id.tv_chat_message_4,true)
        } else if (messageMergeForwardingModel.messageList.size == 2) {
            // With two entries, only rows 1 and 2 are filled and rows 3 and 4 are hidden.
            holder.setText(
                R.id.tv_chat_message_1,
                getAdapter().getContent(messageMergeForwardingModel.messageList[0])
            )
            holder.setText(
                R.id.tv_chat_message_2,
                getAdapter().getContent(messageMergeForwardingModel.messageList[1])
            )
            holder.setGone(R.id.tv_chat_message_3,true)
            holder.setGone(R.id.tv_chat_message_4,true)
        } else if (messageMergeForwardingModel.messageList.size == 1) {
            // A single entry fills row 1 and hides the other three rows.
            holder.setText(
                R.id.tv_chat_message_1,
                getAdapter().getContent(messageMergeForwardingModel.messageList[0])
            )
            holder.setGone(R.id.tv_chat_message_2,true)
            holder.setGone(R.id.tv_chat_message_3,true)
            holder.setGone(R.id.tv_chat_message_4,true)
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)
        when (view.id) {
            R.id.mv_chat_content_main_layout -> {
                // The model is parsed from data.text here instead of reusing the value from the
                // bind.
                val messageMergeForwardingModel = GsonUtils.fromJson(data.text, MessageMergeForwardingModel::class.java)

                // The message list is handed over as a JSON string, so the record screen gets a
                // serialized form rather than the model object.
                ARouterPath.launchChatRecordListActivity(context,messageMergeForwardingModel.title,GsonUtils.toJson(messageMergeForwardingModel.messageList))
            }
        }
    }
}
