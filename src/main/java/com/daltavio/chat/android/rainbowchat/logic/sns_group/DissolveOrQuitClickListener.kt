/*
 * Decides how the local user leaves the group, with the same click debounce as the other entries.
 * Non-owners get a plain quit confirmation. For an owner with a loaded model, the path depends on
 * the members adapter's item count.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider
import com.daltavio.chat.module_base.utils.showTipDialog

/**
 * 解散或退出群点击监听器
 */
class DissolveOrQuitClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 防抖：暂时禁用点击
        targetView.isClickable = false

        if (activity.localUserIsGroupOwner()) {
            val group = activity.model
            if (group != null) {
                // With exactly 3 items the dialog offers quit-and-dissolve; with fewer than 3 no
                // branch runs.
                if (activity.groupMembersAdapter.itemCount == 3) {
                    showTipDialog(activity, "您退出群聊后会直接解散该群组，是否退出？", "取消", null,
                        "退出并解散", QuitAndDissolveClickListener(activity, group)
                    )
                } else if (activity.groupMembersAdapter.itemCount > 3) {
                    // Above 3 items no dialog is shown: the uid and in-group display name of the
                    // item at index 1 and the group id go to BaseDataEditAsyncTask with code 6.
                    val m = activity.groupMembersAdapter.getItem(1)
                    activity.BaseDataEditAsyncTask().execute(
                        6, m.user_uid,
                                GroupsProvider.getNickNameInGroup(m.nickname,  m.nickname_ingroup),
                        group.g_id)
                }
            }
        } else {

            showTipDialog(activity, "是否退出当前群聊", "取消", null,
                "退出", QuitGroupClickListener(activity)
            )
        }

        targetView.postDelayed(Runnable {
            targetView.isClickable = true
        }, delayMillis)
    }
}
