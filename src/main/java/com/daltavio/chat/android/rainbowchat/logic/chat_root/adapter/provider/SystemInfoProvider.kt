/*
 * Renders a system-info chat row: a send-time header that is hidden unless the message's
 * isShowTopTime flag is set, and the message text in one of three forms. Text containing the
 * new-group-owner marker has the part before the marker passed for styling. The exact add-friend
 * prompt gets a clickable trailing phrase that calls back into ChatMessageAdapter.addFriend. Any
 * other text is shown as plain text.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.module_base.entity.TextProcessingModel
import com.daltavio.chat.module_base.utils.setStringClick
import com.daltavio.chat.module_base.utils.setText

/**
 * @description：系统消息
 */
class SystemInfoProvider(
    /* 唯一 ItemViewType * */
    override val itemViewType: Int = ChatMessageAdapter.TYPE_SYSTEM_INFO,
    /* 布局 id * */
    override val layoutId: Int = R.layout.chatting_list_item_system_info,
) : BaseItemProvider<Message>() {

    override fun convert(helper: BaseViewHolder, item: Message) {
        //通用时间项item
        helper.setText(R.id.mv_send_time, item.dateHuman)
        helper.setGone(R.id.mv_send_time, !item.isShowTopTime)
        // Everything after the first occurrence of the marker is dropped and a space is inserted
        // before it. For example, "Ann" followed by the marker and more text becomes "Ann 已成为新群主",
        // and "Ann" is passed to TextProcessingModel with 12 and c_3175ef.
        if (item.text.contains("已成为新群主")) {
            helper.getView<TextView>(R.id.mv_chat_content).setText(
                item.text.substring(
                    0,
                    item.text.indexOf("已成为新群主")
                ) + " 已成为新群主", TextProcessingModel(
                    item.text.substring(0, item.text.indexOf("已成为新群主")),
                    12,
                    R.color.c_3175ef
                )
            )
        } else if (item.text == "你和对方还不是朋友，不能发送好友消息，请先添加对方好友，对方验证通过后，才能发送好友消息，立即添加好友") {
            // This branch needs an exact match of the whole prompt. The cast assumes the provider
            // is attached to a ChatMessageAdapter.
            helper.getView<TextView>(R.id.mv_chat_content).setStringClick(
                "你和对方还不是朋友，不能发送好友消息，请先添加对方好友，对方验证通过后，才能发送好友消息，立即添加好友",
                arrayOf("立即添加好友"),
                { (getAdapter() as ChatMessageAdapter).addFriend() },
                R.color.c_3175ef
            )
        } else {
            helper.setText(
                R.id.mv_chat_content, item.text
            )
        }
    }
}
