/*
 * Toggles pinning of this group's chat inside the usual click debounce. The selected state of
 * tv_top_chat is flipped and the new value goes to AlarmsProvider.doSetAlwaysTopNow. Then
 * switch_top_chat is set to match.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.AlarmsProvider
import com.daltavio.chat.module_base.view.SwitchButton

/**
 * 置顶聊天点击监听器
 */
class TopChatClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 防抖：暂时禁用点击
        targetView.isClickable = false
        // The flip must come first because the next two lines read the flipped state. For example,
        // unselected becomes true, and true is both saved and shown on the switch.
        activity.findViewById<AppCompatTextView>(R.id.tv_top_chat).isSelected = !activity.findViewById<AppCompatTextView>(R.id.tv_top_chat).isSelected
        AlarmsProvider.doSetAlwaysTopNow(activity,activity.findViewById<AppCompatTextView>(R.id.tv_top_chat).isSelected,9,activity.model?.g_id,activity.model?.groupWithNoteName)
        activity.findViewById<SwitchButton>(R.id.switch_top_chat).setChecked(activity.findViewById<AppCompatTextView>(R.id.tv_top_chat).isSelected)
        targetView.postDelayed(Runnable {
            targetView.isClickable = true
        }, delayMillis)
    }
}
