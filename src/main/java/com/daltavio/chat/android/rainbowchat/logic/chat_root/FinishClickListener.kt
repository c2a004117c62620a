/*
 * Handles a click by making the view unclickable, finishing the activity, then posting a runnable
 * that restores clicks after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View

class FinishClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val activity: AbstractChattingActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        //防重复点击
        view.isClickable = false
        //返回还原之前界面
        activity.finish()
        //延迟后恢复
        view.postDelayed(
            FinishClickEnableRunnable(view),
            delayMillis
        )
    }

}
