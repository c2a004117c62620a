/*
 * Toggles do-not-disturb for this group. The label's selected state is the source of truth, and
 * both the message tone setting and the switch are derived from it.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.utils.setChatMsgToneOpen
import com.daltavio.chat.module_base.view.SwitchButton

class NoDisturbClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        targetView.isClickable = false
        // The state is flipped first, so both later reads see the new value.
        activity.findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected =
            !activity.findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected
        // The tone is open when do-not-disturb is off. Example: selected going from false to true
        // turns the tone off and checks the switch. A null model or g_id is passed as an empty id.
        setChatMsgToneOpen(
            !activity.findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected,
            activity.model?.g_id?:""
        )
        activity.findViewById<SwitchButton>(R.id.switch_message_no_disturbing)
            .setChecked(activity.findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected)
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
