/*
 * Shows an incoming group-notice row by running the message text through `EmojiSpanBuilder` and
 * placing the resulting spannable in the content view.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.module_base.view.emotion.EmojiSpanBuilder
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class LeftGroupNoticeProvider : BaseProvider() {
    override fun getChildItemViewType(): Int {
        return ChatMessageAdapter.TYPE_LEFT_GROUP_NOTICE
    }

    override fun getChildLayoutId(): Int {
        return R.layout.chatting_list_item_left_group_notice
    }

    /**
     * Only the content view is set here; time, name and avatar come from the shared base binding.
     */
    override fun childConvert(holder: BaseViewHolder, message: Message) {
        holder.setText(R.id.mv_chat_content,
            EmojiSpanBuilder.buildEmotionSpannable(context, message.text))
    }
}
