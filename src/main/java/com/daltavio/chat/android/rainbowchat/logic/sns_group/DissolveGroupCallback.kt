/*
 * Runs as a plain no-argument function; every call builds a new BaseDataEditAsyncTask. When
 * activity.model is null, the group id argument is passed as null.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider

/**
 * 解散群对话框的确认回调：以群主身份提交解散群（操作码 4：群主 uid、群主在本群的昵称、群 id）。
 */
class DissolveGroupCallback(private val activity: GroupInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.BaseDataEditAsyncTask().execute(
            4,
            activity.lu().user_uid,
            GroupsProvider.getMyNickNameInGroup(activity.model?.nickname_ingroup),
            activity.model?.g_id
        )
    }
}
