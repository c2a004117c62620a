/*
 * Posts the client request and parses the group's current members from the reply. It then fills
 * the invite list with local friends who are not yet members, and sets the selection cap and the
 * confirm button label. A null reply shows an error toast and closes the activity; a reply whose
 * success is false leaves the list unchanged.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import androidx.appcompat.widget.AppCompatButton
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.module_base.utils.showErrorToast
import com.drake.net.Post
import com.selsatec.framework.dto.DataFromClient
import kotlinx.coroutines.CoroutineScope
import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity
import org.json.JSONObject

suspend fun CoroutineScope.loadGroupList(activity: InviteGroupActivity, data: DataFromClient) {
            val ss = Post<String>("https://api.example:8080/rest_post") {
                json(GsonUtils.toJson(data))
            }.await()

            if (ss != null) {
                val jsonObject = JSONObject(ss)
                val success = jsonObject.getBoolean("success")
                if (success) {
                    // 好友列表
                    val friendsList: MutableList<GroupMemberEntity> = ArrayList()

                    // 从 RESTful 请求返回的结果中解析出群成员列表
                    val gmcl = HttpRestHelper.parseGetGroupMembersListFromServer(
                        jsonObject.getString("returnValue")
                    )

                    // 构造一个来方便查用
                    val gmclids = StringBuilder()
                    var i: GroupMemberEntity
                    for (k in gmcl.indices) {
                        i = gmcl[k]
                        // Each uid is followed by the separator, so a later split yields the uids
                        // plus one trailing empty piece.
                        gmclids.append(i.user_uid).append("、")
                    }
                    // For example, with 120 members the cap is 380, and the button shows the
                    // selected count over that cap.
                    activity.maxSelectNum = 500 - gmcl.size
                    activity.findViewById<AppCompatButton>(R.id.bt_create).text =
                        "确认${activity.selectList.size}/${activity.maxSelectNum}"

                    // 获取本地好友列表并一一比对，只有不重复的才加入
                    val rd = activity.imc().friendsListProvider.rosterData
                    if (rd != null && rd.dataList.size > 0) {
                        var ge: GroupMemberEntity?
                        for (re in rd.dataList) {
                            // 该好友不是本群成员就加入显示
                            if (!gmclids.split("、").contains(re.getUser_uid())) {
                                // 转成群成员对象
                                ge = activity.constructFromRosterElement(re)
                                // Roster entries that the activity cannot turn into a member
                                // entity are skipped.
                                if (ge != null) {
                                    friendsList.add(ge)
                                }
                            }
                        }
                    }

                    // Replaces the adapter's data with the filtered friends, even when no friend
                    // is left.
                    activity.listAdapter.setNewInstance(friendsList)
                }
            } else {
                showErrorToast("群成员列表加载失败，请重试")
                activity.finish()
            }

}
