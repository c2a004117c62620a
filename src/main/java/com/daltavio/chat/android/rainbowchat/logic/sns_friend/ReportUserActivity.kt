/*
 * Shows the report-user screen: a top bar with a back button and three reason rows, each wired to
 * a listener that blocks repeat clicks on its own view. The reported user's id lives in id_2,
 * which starts empty and is set only by the injector class's inject, when that runs; the reason
 * listeners read it at click time.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView

import com.daltavio.chat.android.R
import com.selsatec.android.widget.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class ReportUserActivity : BaseActivity() {

    //被举报用户的ID
    public var id_2 = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_user)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("举报用户")
        // Listeners are attached after setContentView so findViewById can resolve the top bar and
        // rows.
        initListener()
    }

    private fun initListener() {
        val mBackBtn = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()

        // Every listener here uses the same 1000 ms lockout before its view becomes clickable
        // again.
        mBackBtn.setOnClickListener(ReportUserBackClickListener(mBackBtn, 1000, this))
        val tv_report_1 = findViewById<AppCompatTextView>(R.id.tv_report_1)
        tv_report_1.setOnClickListener(ReportUserHarassClickListener(tv_report_1, 1000, this))
        val tv_report_2 = findViewById<AppCompatTextView>(R.id.tv_report_2)
        tv_report_2.setOnClickListener(ReportUserFraudClickListener(tv_report_2, 1000, this))
        val tv_report_3 = findViewById<AppCompatTextView>(R.id.tv_report_3)
        tv_report_3.setOnClickListener(ReportUserStolenClickListener(tv_report_3, 1000, this))

    }


}
