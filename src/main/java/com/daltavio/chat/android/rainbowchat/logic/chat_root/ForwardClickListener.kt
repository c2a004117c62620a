/*
 * Handles a click by making the view unclickable, opening the forwarding dialog for the adapter's
 * multi-selected messages, then restoring clicks after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View

class ForwardClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val activity: AbstractChattingActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        //防重复点击
        view.isClickable = false
        activity.showForwardingOptionDialog(activity.messageAdapter.multiSelectList)
        //延迟后恢复
        view.postDelayed(
            ForwardClickEnableRunnable(view),
            delayMillis
        )
    }

}
