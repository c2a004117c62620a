/*
 * Handles a tap on the group name by letting only the group owner open the shared edit screen,
 * seeded with the name currently shown. Everyone else gets an error toast.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.router.ARouterPath

class GroupNameClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The target stays unclickable until the delayed post at the end re-enables it, so repeat
        // taps within delayMillis are ignored.
        targetView.isClickable = false
        if (activity.localUserIsGroupOwner()) {
            // Passes 0 as the last argument, while the note and nickname listeners pass 1 and 2 to
            // this same launcher.
            ARouterPath.launchEditGroupNameActivity(
                activity,
                activity.findViewById<AppCompatTextView>(R.id.tv_group_name).text.toString(),
                0
            )
        } else {
            showErrorToast("只有群主可以修改群名称")
        }
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
