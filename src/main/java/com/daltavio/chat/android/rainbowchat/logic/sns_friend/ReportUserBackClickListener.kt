/*
 * Finishes ReportUserActivity on a back-button click, disabling that button and posting a runnable
 * that makes it clickable again after duration milliseconds.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View

/**
 * 클릭이 너무 빠르게 반복되는 것을 방지하는데 사용됨。
 */
class ReportUserBackClickListener(
        private val view: View,
        private val duration: Long,
        private val activity: ReportUserActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.isClickable = false

        activity.finish()

        view.postDelayed(ReportUserBackReenableRunnable(view), duration)
    }
}
