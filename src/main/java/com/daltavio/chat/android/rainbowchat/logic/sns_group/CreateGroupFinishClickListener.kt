/*
 * Handles a click by finishing CreateGroupActivity, with the view made unclickable for delayMillis
 * so repeated taps do nothing.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View

/**
 * 点击关闭页面
 */
class CreateGroupFinishClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: CreateGroupActivity
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        targetView.isClickable = false
        activity.finish()
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
