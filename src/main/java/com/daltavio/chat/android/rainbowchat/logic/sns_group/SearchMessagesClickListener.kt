/*
 * Opens the chat-history search for this group. A MsgSummarySearchResult is filled with chat type
 * 1 and the group id, and MsgSummaryContent turns it into an intent, inside the usual click
 * debounce.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import com.daltavio.chat.android.rainbowchat.logic.search.content.MsgSummaryContent
import com.daltavio.chat.android.rainbowchat.logic.search.model.MsgSummarySearchResult

/**
 * 查找聊天记录点击监听器
 */
class SearchMessagesClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 防抖：暂时禁用点击
        targetView.isClickable = false

        val data = MsgSummarySearchResult()
        data.chatType = 1
        // dataId stays null when the activity has no model.
        data.dataId = activity.model?.g_id
        activity.startActivity(MsgSummaryContent.createSearhMsgDetailIntent(activity, null, data))

        targetView.postDelayed(Runnable {
            targetView.isClickable = true
        }, delayMillis)
    }
}
