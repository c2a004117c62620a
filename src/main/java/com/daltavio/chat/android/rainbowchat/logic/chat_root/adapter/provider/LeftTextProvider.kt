/*
 * Binds received plain-text messages: childConvert passes message.text through EmojiSpanBuilder to
 * build an emotion spannable for the content view. No child views are registered for clicks.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.module_base.view.emotion.EmojiSpanBuilder
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class LeftTextProvider : BaseProvider() {

    override fun getChildLayoutId() = R.layout.chatting_list_item_left

    override fun getChildItemViewType() = ChatMessageAdapter.TYPE_LEFT_TEXT

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        holder.setText(R.id.mv_chat_content,EmojiSpanBuilder.buildEmotionSpannable(context,message.text))
    }
}
