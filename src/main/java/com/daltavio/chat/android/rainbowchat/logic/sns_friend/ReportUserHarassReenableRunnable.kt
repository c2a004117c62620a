package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View

/**
 * ReportUserHarassClickListener 에서 뷰를 다시 클릭 가능하게 하는데 사용됨。
 */
class ReportUserHarassReenableRunnable(private val view: View) : Runnable{

    /**
     * Undoes only the isClickable = false set by the paired harass listener.
     */
    override fun run() {
        this.view.isClickable = true
    }
}
