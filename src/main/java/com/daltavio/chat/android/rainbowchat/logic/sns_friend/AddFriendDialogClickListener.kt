/*
 * Guards against repeat taps: it disables the target, opens the add-friend dialog as a popup with
 * the keyboard raised, and schedules AddFriendReenableRunnable to restore the target.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View
import com.lxj.xpopup.XPopup

/** 点击添加后弹出添加好友对话框，并在延迟后恢复可点击（防连点）。 */
internal class AddFriendDialogClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: FriendInfoActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        targetView.isClickable = false
        XPopup.Builder(activity)
            .isDestroyOnDismiss(true)
            .autoOpenSoftInput(true)
            .asCustom(AddFriendDialog(activity).apply {
                // The request listener is attached before show(), so the dialog has its callback
                // from its first display.
                callback = AddFriendRequestListener(activity)
            })
            .show()
        targetView.postDelayed(AddFriendReenableRunnable(targetView), delayMillis)
    }
}
