/*
 * Opens the group QR code screen for activity.model, which is nullable, and blocks taps on
 * targetView for delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import com.daltavio.chat.module_base.utils.router.ARouterPath

/**
 * 群二维码点击
 */
class GroupQrcodeClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        targetView.isClickable = false
        ARouterPath.launchGroupQrcodeActivity(activity,activity.model)
        // Re-enabled through the view's message queue after delayMillis, not right away.
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
