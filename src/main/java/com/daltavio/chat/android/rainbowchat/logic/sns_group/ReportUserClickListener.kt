/*
 * Opens the report screen through activity.self() with this group's id, or an empty string when no
 * model is loaded. Clicks on targetView are off for delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import com.daltavio.chat.module_base.utils.router.ARouterPath

/**
 * 举报用户点击监听器
 */
class ReportUserClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 防抖：暂时禁用点击
        targetView.isClickable = false

        ARouterPath.launchReportUserActivity(activity.self(), activity.model?.g_id ?: "")

        targetView.postDelayed(Runnable {
            targetView.isClickable = true
        }, delayMillis)
    }
}
