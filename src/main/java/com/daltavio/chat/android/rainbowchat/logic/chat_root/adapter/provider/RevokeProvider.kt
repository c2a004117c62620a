/*
 * Binds revoked-message rows: an optional top timestamp and a preview text built from the
 * RevokedMeta JSON stored in the message text. Unlike the other providers here, it extends
 * BaseItemProvider directly and supplies its view type and layout as constructor defaults.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt

import net.renvovan.rainbowchat.im.dto.RevokedMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class RevokeProvider(
    override val itemViewType: Int = ChatMessageAdapter.TYPE_REVOKE,
    override val layoutId: Int = R.layout.chatting_list_item_revoked,
):BaseItemProvider<Message>(){

    override fun convert(helper: BaseViewHolder, item: Message) {
        helper.setText(R.id.mv_send_time, item.dateHuman)
        // The time row is hidden rather than left empty when isShowTopTime is false.
        helper.setGone(R.id.mv_send_time, !item.isShowTopTime)
        helper.setText(
            R.id.mv_chat_content,
            MessageExt.getMessageContentPreviewForRevoked(context, RevokedMeta.fromJSON(item.text))
        )
    }
}
