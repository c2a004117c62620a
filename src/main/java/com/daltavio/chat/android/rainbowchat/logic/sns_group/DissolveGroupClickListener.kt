/*
 * Handles a tap on the dissolve-group entry with a debounce. targetView stops taking clicks, and a
 * group owner gets a DissolveGroupDialog while everyone else gets an error toast. Clicks return
 * after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import com.daltavio.chat.module_base.utils.showErrorToast
import com.lxj.xpopup.XPopup

/**
 * 解散群点击监听器
 */
class DissolveGroupClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 防抖：暂时禁用点击
        targetView.isClickable = false

        if (activity.localUserIsGroupOwner()) {
            XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .asCustom(DissolveGroupDialog(activity).apply {
                        // The callback is attached before show(), so the dialog already holds
                        // DissolveGroupCallback when it appears.
                        callback = DissolveGroupCallback(activity)
                    }).show()
        } else {
            showErrorToast("只有群主才能解散群!")
        }

        targetView.postDelayed(Runnable {
            targetView.isClickable = true
        }, delayMillis)
    }
}
