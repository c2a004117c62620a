/*
 * Handles a click by making the view unclickable, deleting the adapter's multi-selected messages
 * through the activity, then posting a runnable that restores clicks after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View

class DeleteClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val activity: AbstractChattingActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        //防重复点击
        view.isClickable = false
        activity.doMessageDeleteImpl(activity.messageAdapter.multiSelectList)
        //延迟后恢复
        view.postDelayed(
            DeleteClickEnableRunnable(view),
            delayMillis
        )
    }

}
