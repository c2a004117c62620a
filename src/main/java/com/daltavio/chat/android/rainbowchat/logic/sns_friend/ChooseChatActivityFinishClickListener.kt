/*
 * Click handler that finishes the activity, keeping the clicked view unclickable for delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View

class ChooseChatActivityFinishClickListener(
    private val singleClickView: View,
    private val delayMillis: Long,
    private val activity : ChooseChatActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 防止重复点击，延时后恢复可点击
        singleClickView.isClickable = false
        this.activity.finish()
        singleClickView.postDelayed(
            Runnable{ singleClickView.isClickable = true},
            delayMillis);

    }
}
