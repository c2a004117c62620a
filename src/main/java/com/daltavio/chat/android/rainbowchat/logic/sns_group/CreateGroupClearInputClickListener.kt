/*
 * Handles a click by emptying the activity's et_input field, then makes the view unclickable until
 * delayMillis has passed so quick repeat taps are ignored.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View

import androidx.appcompat.widget.AppCompatEditText

import com.daltavio.chat.android.R

/**
 * 点击删除搜索框
 */
class CreateGroupClearInputClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: CreateGroupActivity
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        targetView.isClickable = false
        activity.findViewById<AppCompatEditText>(R.id.et_input).setText("")
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
