/*
 * Opens the report-user screen for the activity model's user, then keeps the constructor's view
 * unclickable until a runnable re-enables it after duration milliseconds.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View

import com.daltavio.chat.module_base.utils.router.ARouterPath

/**
 * 클릭이 너무 빠르게 반복되는 것을 방지하는데 사용됨。
 */
class FriendReqProcessReportClickListener(
        private val view: View,
        private val duration: Long,
        private val activity: FriendReqProcessActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.isClickable = false

        // A null model or user_uid passes an empty id.
        ARouterPath.launchReportUserActivity(activity.self(), activity.model?.user_uid ?: "")

        view.postDelayed(FriendReqProcessReportEnableRunnable(view), duration)
    }
}
