/*
 * On click, starts the activity's edit task with code 4. The group id comes from the entity given
 * at construction, while the nickname still comes from activity.model.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity

class QuitAndDissolveClickListener(
    private val activity: GroupInfoActivity,
    private val entity: GroupEntity
) :
    View.OnClickListener{

    override fun onClick(v: View?) {
        activity.BaseDataEditAsyncTask().execute(
            4,
            activity.lu().user_uid,
            GroupsProvider.getMyNickNameInGroup(activity.model?.nickname_ingroup),
            entity.g_id
        )
    }
}
