/*
 * Opens the shared edit screen for the group note, seeded with the note text currently shown, and
 * keeps targetView unclickable for delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.utils.router.ARouterPath

class GroupNoteClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        targetView.isClickable = false
        // The last argument is 1 here. Unlike the group name listener, nothing checks ownership
        // before launching.
        ARouterPath.launchEditGroupNameActivity(
            activity,
            activity.findViewById<AppCompatTextView>(R.id.tv_group_note).text.toString(),
            1
        )
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
