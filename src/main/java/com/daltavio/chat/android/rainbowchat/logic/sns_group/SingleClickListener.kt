/*
 * Click handler that disables the target view, closes the GroupInfoActivity, then posts
 * ReEnableClickRunnable to restore clicks after delayMillis, blocking repeat taps meanwhile.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View

class SingleClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        targetView.isClickable = false // 设置 view 不可点击
        activity.finish() // 执行点击事件逻辑
        targetView.postDelayed(ReEnableClickRunnable(targetView), delayMillis) // 延时一段时间重新设置点击事件
    }
}
