/*
 * Debounces the clear-history entry: clicks on targetView are turned off, a confirm dialog is
 * shown, and clicks come back after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import com.daltavio.chat.module_base.utils.showTipDialog

/**
 * 清空聊天记录点击监听器
 */
class ClearChatHistoryClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 防抖：暂时禁用点击
        targetView.isClickable = false

        // Clearing happens only if the user confirms with "清空", through
        // ClearHistoryClickListener.
        showTipDialog(activity, "是否清空聊天记录？", "取消", null,
            "清空", ClearHistoryClickListener(activity)
        )

        // The dialog is not awaited, so clicks return after delayMillis whether or not the user
        // has answered.
        targetView.postDelayed(Runnable {
            targetView.isClickable = true
        }, delayMillis)
    }
}
