/*
 * Opens the same member screen as the plain member list but in mode 2, passing the group id and
 * owner uid, or empty strings without a model, inside the usual click debounce.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import com.daltavio.chat.module_base.utils.router.ARouterPath

/**
 * 群成员管理点击监听器
 */
class GroupMembersManageClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 防抖：暂时禁用点击
        targetView.isClickable = false

        ARouterPath.launchGroupMemberActivity(activity, activity.model?.g_id ?: "",
            activity.model?.g_owner_user_uid ?: "", 2)

        targetView.postDelayed(Runnable {
            targetView.isClickable = true
        }, delayMillis)
    }
}
