/*
 * Deselects a chat, removes it from the shared ChooseChatActivity.selectList, and refreshes the
 * matching list row and the selection count.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.daltavio.chat.module_base.entity.ChooseSendChatModel

internal class RemoveSelectedChat(private val activity: ChooseChatActivity) :
    (Int, ChooseSendChatModel) -> Unit {
    override fun invoke(index: Int, model: ChooseSendChatModel) {
        model.isSelected = false
        val position = activity.listAdapter.data.indexOfFirst { it.dataId == model.dataId }
        if (position > -1) {
            activity.listAdapter.setData(position, model)
        }
        // index addresses selectList, not the adapter, whose row was located by dataId instead.
        ChooseChatActivity.selectList.removeAt(index)
        activity.setSelectNum()
    }
}
