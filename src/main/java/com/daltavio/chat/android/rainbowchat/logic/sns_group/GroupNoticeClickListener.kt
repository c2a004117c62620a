/*
 * Opens the group notice editor for the owner, or for any member when a notice is already shown.
 * Otherwise it shows a toast saying only the owner may edit the notice. Taps are debounced through
 * targetView.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ToastUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.utils.router.ARouterPath

class GroupNoticeClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        targetView.isClickable = false

        // Example: a non-owner with an empty notice gets the toast, and with text the editor
        // opens. The owner always gets the editor.
        if (!TextUtils.isEmpty(activity.findViewById<AppCompatTextView>(R.id.tv_group_notice).text) || activity.localUserIsGroupOwner()) {
            // The flag passed here is true for non-owners and false for the owner.
            ARouterPath.launchEditGroupNoticeActivity(
                activity,
                activity.model,
                !activity.localUserIsGroupOwner()
            )
        } else {
            ToastUtils.showLong("只有群主才可以编辑群公告")
        }

        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
