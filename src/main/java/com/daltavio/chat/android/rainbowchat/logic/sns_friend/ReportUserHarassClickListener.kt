/*
 * Opens the report-details input screen for the user in the activity's id_2 with this class's
 * fixed reason string, then keeps the clicked row unclickable for duration milliseconds.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View

import com.daltavio.chat.module_base.utils.router.ARouterPath

/**
 * 클릭이 너무 빠르게 반복되는 것을 방지하는데 사용됨。
 */
class ReportUserHarassClickListener(
        private val view: View,
        private val duration: Long,
        private val activity: ReportUserActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Clearing clickable first makes repeat taps during the launch do nothing.
        view.isClickable = false

        ARouterPath.launchInputReportInfoActivity(activity.self(),activity.id_2,"发布不适当内容对我骚扰")

        view.postDelayed(ReportUserHarassReenableRunnable(view), duration)
    }
}
