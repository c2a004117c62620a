/*
 * Binds group announcement messages as emoticon-aware text, with no click handling.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.module_base.view.emotion.EmojiSpanBuilder
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

//群聊公告
class RightGroupNoticeProvider: BaseProvider(){

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        // The raw message text goes through EmojiSpanBuilder, so the bound value is a Spannable
        // rather than the plain string.
        holder.setText(R.id.mv_chat_content, EmojiSpanBuilder.buildEmotionSpannable(context, message.text))
    }
    override fun getChildLayoutId(): Int = R.layout.chatting_list_item_right_group_notice//布局id
    override fun getChildItemViewType(): Int =  ChatMessageAdapter.TYPE_RIGHT_GROUP_NOTICE//自定义的type
}
