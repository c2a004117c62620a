/*
 * Renders an outgoing plain-text bubble by passing the message text through
 * EmojiSpanBuilder.buildEmotionSpannable and showing the resulting spannable. It registers no
 * child click ids, so taps are not routed to this provider.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.module_base.view.emotion.EmojiSpanBuilder
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class RightTextProvider : BaseProvider() {
    override fun getChildItemViewType(): Int {
        return ChatMessageAdapter.TYPE_RIGHT_TEXT
    }

    override fun getChildLayoutId(): Int {
        return R.layout.chatting_list_item_right
    }

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        holder.setText(R.id.mv_chat_content, EmojiSpanBuilder.buildEmotionSpannable(context, message.text))
    }
}
