/*
 * Opens the remark editor for the shown user on tap. The target stays unclickable until
 * RemarkReenableRunnable runs after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View
import com.daltavio.chat.module_base.utils.router.ARouterPath

internal class RemarkEditClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: FriendInfoActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        targetView.isClickable = false
        ARouterPath.launchFriendRemarkEditActivity(
            activity.self(),
            activity.model?.user_uid ?: ""
        )
        targetView.postDelayed(RemarkReenableRunnable(targetView), delayMillis)
    }
}
