/*
 * Handles the create-group click: it calls submitCreateGroup only when selectList is non-empty,
 * and otherwise shows an error toast asking the user to pick friends. Either way, the view is
 * locked for delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View

import com.daltavio.chat.module_base.utils.showErrorToast

/**
 * 点击提交创建群聊
 */
class CreateGroupSubmitClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: CreateGroupActivity
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        targetView.isClickable = false
        if (activity.selectList.size > 0) {
            activity.submitCreateGroup()
        } else {
            showErrorToast("请选择要加入群聊的好友")
        }
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
