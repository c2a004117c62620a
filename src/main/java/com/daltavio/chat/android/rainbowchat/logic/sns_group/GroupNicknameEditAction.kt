package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider

/**
 * Same code-4 task as QuitAndDissolveClickListener, but the group id comes from activity.model, so
 * it is null when the model is.
 */
class GroupNicknameEditAction(private val activity: GroupInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.BaseDataEditAsyncTask().execute(
            4,
            activity.lu().user_uid,
            GroupsProvider.getMyNickNameInGroup(activity.model?.nickname_ingroup),
            activity.model?.g_id
        )
    }
}
