/*
 * Posts the client request as JSON, parses the member list from a successful reply, and fills the
 * activity's member grid. The owner goes first, and the grid holds at most 8 members for the owner
 * or 9 for others. An invite tile follows, plus a remove tile for the owner. The "look all" frame
 * shows only when members were cut off, and view_1 shows only when the frame doesn't. A null reply
 * toasts an error and closes the activity.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.module_base.utils.showErrorToast
import com.drake.net.Post
import com.selsatec.framework.dto.DataFromClient
import kotlinx.coroutines.CoroutineScope
import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity
import org.json.JSONObject
import java.util.Collections

/**
 * 加载群成员列表
 */
internal suspend fun CoroutineScope.loadGroupMembers(
    activity: GroupInfoActivity,
    dataFromClient: DataFromClient
) = Post<String?>("https://im.chat.example:8080/rest_post") {
    json(GsonUtils.toJson(dataFromClient))
}.await()?.let {
    val resultObj = JSONObject(it)
    // When success is false the lambda still yields Unit, so the elvis branch is skipped and the
    // screen stays unchanged.
    if (resultObj.getBoolean("success")) {
        val returnValue = resultObj.getString("returnValue")
        val groupMembers = HttpRestHelper.parseGetGroupMembersListFromServer(returnValue)

        // 找到群主，将群主放到第一位
        val ownerIndex = groupMembers.indexOfFirst { groupMember ->
            groupMember.user_uid == activity.model?.g_owner_user_uid
        }
        // Swapping slot 0 with each index up to ownerIndex moves the owner to the front and keeps
        // the others in order. For [A,B,O] the swaps give [B,A,O], then [O,A,B]. If no owner is
        // found, ownerIndex is -1 and the range is empty.
        for (i in 0..ownerIndex) {
            Collections.swap(groupMembers, 0, i)
        }

        activity.model?.let { g ->
            val max = if (activity.localUserIsGroupOwner()) 8 else 9
            val memberList = if (groupMembers.size > max) groupMembers.subList(0, max) else groupMembers
            activity.groupMembersAdapter.setNewInstance(memberList.toMutableList())
            activity.groupMembersAdapter.addData(GroupMemberEntity("邀请入群"))
            // 判断本人是否是群主，群主可以看到移除群的按钮
            if (activity.localUserIsGroupOwner()) {
                activity.groupMembersAdapter.addData(GroupMemberEntity("请出群聊"))
            }
            activity.findViewById<FrameLayout>(R.id.fl_look_all).visibility = if (groupMembers.size > max) {
                View.VISIBLE
            } else View.GONE
            activity.findViewById<View>(R.id.view_1).visibility = if (activity.findViewById<FrameLayout>(R.id.fl_look_all).visibility == View.VISIBLE) {
                View.GONE
            } else View.VISIBLE
        }
    }
} ?: let {
    showErrorToast("群成员列表加载失败，请重试")
    activity.finish()
}
