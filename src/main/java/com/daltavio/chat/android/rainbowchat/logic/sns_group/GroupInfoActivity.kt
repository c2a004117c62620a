/*
 * Shows and edits the settings of one group chat, held in model, for the local user. onCreate
 * builds the member grid, starts loading members, wires a click listener to each row and then
 * fills the rows from model through setData. The public edit methods change the matching text at
 * once and hand an action code with its arguments to BaseDataEditAsyncTask. That task's
 * doInBackground sends the change to the server, and on success its onPostExecuteImpl writes the
 * change into model and groupsProvider and redraws the screen. Quitting, dismissing and
 * transferring run through the same task, and the companion's updateGroupInfo refreshes one group
 * in groupsProvider after membership changes.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_group.GroupChatMessageActivity
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GMessageHelper
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.daltavio.chat.android.rainbowchat.utils.isChatMsgToneOpen
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.daltavio.chat.module_base.view.SwitchButton
import com.drake.net.utils.scopeNetLife
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.DataLoadingAsyncTask2
import com.selsatec.framework.dto.DataFromClient
import com.selsatec.framework.dto.DataFromServer
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity
import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity

class GroupInfoActivity : BaseActivity() {
    /**
     * Group shown by every row, and replaced by transferGroupOwner. While it is null, setData
     * draws nothing, and calls built from model?.g_id pass null or an empty string.
     */
    @JvmField
    var model: GroupEntity? = null
    /**
     * lateinit, so initAdapter must run before initListener, which registers this adapter's item
     * click handler.
     */
    internal lateinit var groupMembersAdapter: BaseQuickAdapter<GroupMemberEntity, BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_info)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("群设置")
        // initAdapter has to come before initListener, which reads groupMembersAdapter. setData
        // runs last, once the listeners are in place.
        initAdapter()
        getGroupMemberList()
        initListener()
        setData()
    }

    private fun setData() {
        // Everything below is skipped when model is null, leaving the layout's own values in
        // place.
        model?.let { entity ->
            findViewById<AppCompatTextView>(R.id.tv_group_name).text = entity.g_name
            findViewById<AppCompatTextView>(R.id.tv_group_note).text = entity.group_nickname
            // A null or empty notice shows the placeholder tip and hides the notice text;
            // otherwise the reverse. editGroupNotice applies the same toggle after an edit.
            if (entity.g_notice.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(R.id.tv_group_notice_tip).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_group_notice).text = ""
                findViewById<AppCompatTextView>(R.id.tv_group_notice).visibility = View.GONE
            } else {
                findViewById<AppCompatTextView>(R.id.tv_group_notice_tip).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_group_notice).text = entity.g_notice
                findViewById<AppCompatTextView>(R.id.tv_group_notice).visibility = View.VISIBLE
            }
            findViewById<AppCompatTextView>(R.id.tv_user_nickname).text = entity.nickname_ingroup
            // Example: a g_member_count of 12 gives 查看全部群成员(12).
            findViewById<AppCompatTextView>(R.id.tv_look_all).text =
                "查看全部群成员(" + entity.g_member_count + ")"
            // 聊天免打扰，和本群聊天的所有消息都会免打搅。
            findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected = !entity.g_id.isChatMsgToneOpen()
            findViewById<SwitchButton>(R.id.switch_message_no_disturbing).apply {
                // The switch is disabled and only mirrors the text view's selected state. Taps
                // reach the text view's NoDisturbClickListener instead.
                isEnabled = false
                isChecked = this@GroupInfoActivity.findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected
                setEnableEffect(true)
            }
            // Selected when the group is pinned. The switch below mirrors it the same way the
            // no-disturb switch does.
            findViewById<AppCompatTextView>(R.id.tv_top_chat).isSelected = (imc().alarmsProvider.isAlwaysTop(
                9,
                entity.g_id
            ))
            findViewById<SwitchButton>(R.id.switch_top_chat).apply {
                isEnabled = false
                isChecked = this@GroupInfoActivity.findViewById<AppCompatTextView>(R.id.tv_top_chat).isSelected
                setEnableEffect(true)
            }
            // The transfer and dismiss rows are shown only to the owner, so calling setData again
            // after transferGroupOwner hides them once ownership has moved.
            findViewById<AppCompatTextView>(R.id.tv_transfer_group_owner).visibility =
                if (localUserIsGroupOwner()) View.VISIBLE else View.GONE
            findViewById<AppCompatTextView>(R.id.tv_dissolve_group).visibility =
                if (localUserIsGroupOwner()) View.VISIBLE else View.GONE
        }
    }

    private fun initAdapter() {
        groupMembersAdapter = GroupMemberAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = groupMembersAdapter
            // Five member avatars per grid row.
            layoutManager = GridLayoutManager(this@GroupInfoActivity, 5)
            setHasFixedSize(true)
        }
    }

    private fun initListener() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().apply {
            // Each row gets its own listener type, built from the row view, 1000 and this
            // activity.
            setOnClickListener(SingleClickListener(this, 1000, this@GroupInfoActivity))
        }
        groupMembersAdapter.setOnItemClickListener { _, _, i ->
            val entry = groupMembersAdapter.getItem(i)
            // Entries without a user_uid are action tiles, not members, and are told apart by
            // nickname. The invite tile opens the invite screen; any other tile opens the full
            // member list with the owner uid and mode 1. A missing group id or owner uid becomes
            // an empty string.
            if (!entry.user_uid.isNullOrEmpty()) {
                // 这行语句的作用就是: 点击群成员头像，就去到该头像所对应的人员的资料页.
                QueryFriendInfo.gotoWatchUserInfo(self() as Activity, entry.user_uid, null)
            } else {
                if ("邀请入群" == entry.nickname) {
                    ARouterPath.launchInviteGroupActivity(this@GroupInfoActivity, model?.g_id ?: "")
                } else {
                    ARouterPath.launchGroupMemberActivity(
                        this@GroupInfoActivity,
                        model?.g_id ?: "",
                        model?.g_owner_user_uid ?: "",
                        1
                    )
                }
            }
        }
        // 查看全部群成员
        findViewById<FrameLayout>(R.id.fl_look_all).apply {
            setOnClickListener(GroupMembersClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 查找聊天记录
        findViewById<AppCompatTextView>(R.id.tv_find_chat_record).apply {
            setOnClickListener(SearchMessagesClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 群聊名称
        findViewById<AppCompatTextView>(R.id.tv_group_name_title).apply {
            setOnClickListener(GroupNameClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 群二维码
        findViewById<AppCompatTextView>(R.id.tv_group_qrcode).apply {
            setOnClickListener(GroupQrcodeClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 修改群公告
        findViewById<ConstraintLayout>(R.id.cl_group_notice).apply {
            setOnClickListener(GroupNoticeClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 修改群备注
        findViewById<AppCompatTextView>(R.id.tv_group_note_title).apply {
            setOnClickListener(GroupNoteClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 我在本群昵称
        findViewById<AppCompatTextView>(R.id.tv_user_nickname_title).apply {
            setOnClickListener(NicknameClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 本群聊天消息免打搅
        findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).apply {
            setOnClickListener(NoDisturbClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 聊天置顶
        findViewById<AppCompatTextView>(R.id.tv_top_chat).apply {
            setOnClickListener(TopChatClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 清空聊天记录
        findViewById<AppCompatTextView>(R.id.tv_clear_chat_record).apply {
            setOnClickListener(ClearChatHistoryClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 投诉、举报
        findViewById<AppCompatTextView>(R.id.tv_report).apply {
            setOnClickListener(ReportUserClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 转让群  - 群主可见
        findViewById<AppCompatTextView>(R.id.tv_transfer_group_owner).apply {
            setOnClickListener(GroupMembersManageClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 退出群聊
        findViewById<AppCompatTextView>(R.id.tv_exit_group).apply {
            setOnClickListener(DissolveOrQuitClickListener(this, 1000, this@GroupInfoActivity))
        }
        // 解散群  - 群主可见
        findViewById<AppCompatTextView>(R.id.tv_dissolve_group).apply {
            setOnClickListener(DissolveGroupClickListener(this, 1000, this@GroupInfoActivity))
        }
    }

    /**
     * Asks GroupsProvider using the owner uid stored in model; with a null model it passes null.
     */
    fun localUserIsGroupOwner(): Boolean {
        // 此开关控制着转让群、解散群等功能入口的显示。
        return GroupsProvider.isGroupOwner(model?.g_owner_user_uid)
    }

    // 1、编辑群名称
    fun editGroupName(name: String) {
        // The text changes before the server answers. model and groupsProvider change only in
        // onPostExecuteImpl when the result is success, which then redraws from model.
        findViewById<AppCompatTextView>(R.id.tv_group_name).setText(name)
        // Arguments by index: action code 0, then name, group id, user uid and own group nickname,
        // matching the code 0 branch of doInBackground.
        BaseDataEditAsyncTask().execute(
            0,
            name,
            model?.g_id,
            lu().user_uid,
            GroupsProvider.getMyNickNameInGroupEx(model?.g_id)
        )
    }

    // 2、编辑群备注(该成员的群备注)
    fun editGroupNote(note: String) {
        findViewById<AppCompatTextView>(R.id.tv_group_note).setText(note)
        // Code 5 takes the note, group id and user uid, in that order.
        BaseDataEditAsyncTask().execute(
            5,
            note,
            model?.g_id,
            lu().user_uid
        )
    }

    // 3、编辑我在本群的昵称
    fun editGroupUserNickname(name: String) {
        findViewById<AppCompatTextView>(R.id.tv_user_nickname).setText(name)
        // Code 1 takes the nickname, group id and user uid, in that order.
        BaseDataEditAsyncTask().execute(
            1,
            name,
            model?.g_id,
            lu().user_uid
        )
    }

    // 4、编辑群公告
    fun editGroupNotice(notice: String) {
        findViewById<AppCompatTextView>(R.id.tv_group_notice_tip).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tv_group_notice).setText(notice)
        findViewById<AppCompatTextView>(R.id.tv_group_notice).visibility = View.VISIBLE
        // Code 2 passes the user uid before the group id. doInBackground forwards them unchanged
        // as anys[2] and anys[3].
        BaseDataEditAsyncTask().execute(
            2,
            notice,
            lu().user_uid,
            model?.g_id
        )
    }

    // 5、邀请入群刷新
    fun inviteGroupRefresh() {
        // Refreshes this group in groupsProvider from the server, then reloads the member grid.
        // removeGroupRefresh does exactly the same.
        updateGroupInfo(this, model?.g_id ?: "")
        getGroupMemberList()
    }

    // 6、删除成员(移出群聊)成功，退出群成功
    fun removeGroupRefresh() {
        updateGroupInfo(this, model?.g_id ?: "")
        getGroupMemberList()
    }

    // 7、转让群成功
    fun transferGroupOwner(groupEntity: GroupEntity) {
        // Replacing model before setData lets the owner-only rows be recomputed from the new owner
        // uid.
        model = groupEntity
        getGroupMemberList()
        // 进行数据更新
        setData()
    }

    private fun getGroupMemberList() {
        val dataFromClient = DataFromClient
            .n()
            .setProcessorId(1016)
            .setJobDispatchId(25)
            .setActionId(9)
            .setNewData(model?.g_id)
        // The load runs in a lifecycle-bound network scope. Any failure shows an error toast and
        // closes this screen.
        scopeNetLife(block = { loadGroupMembers(this@GroupInfoActivity, dataFromClient) })
            .catch {
                showErrorToast("群成员列表加载失败，请重试")
                finish()
            }

    }

    // 清空聊天记录
    fun clearHistory() {
        // Clearing runs in its own task, which is given this activity.
        GroupInfoActivityClearHistoryTask(this).execute()
    }

    /**
     * Each edit creates a new instance, because params and sysActionConst describe a single call.
     */
    inner class BaseDataEditAsyncTask : DataLoadingAsyncTask2<Any, Int, DataFromServer>(this@GroupInfoActivity, StringUtils.getString(R.string.general_submitting)) {
        /**
         * Kept from doInBackground so onPostExecuteImpl can read the submitted value at index 1.
         * It stays null if doInBackground never ran.
         */
        private var params: Array<out Any?>? = null
        private var sysActionConst: Int = 0

        /**
         * anys[0] must be an Int action code. The branches cast the remaining values to String, so
         * each value a branch reads must be a non-null String; a null group id taken from model
         * would make the cast throw.
         */
        override fun doInBackground(vararg anys: Any?): DataFromServer {
            params = anys
            // 实时存储当前要执行的操作(用于在异步doInBackground()时让获取操作常量、然后服务端执行此操作保存成功后
            // UI的刷新就需要知道是哪个操作成功后了，没有此常量变量是无法判断并执行相应的UI刷新的)
            sysActionConst = anys[0] as Int

            return when (sysActionConst) {
                // 群名称
                0 -> {
                    // 与服务端交互：保存本次修改到网络端
                    HttpRestHelper.submitGroupNameModifyToServer(
                        anys[1] as String,
                        anys[2] as String,
                        anys[3] as String,
                        anys[4] as String
                    )
                }
                // 我在本群中的昵称
                1 -> {
                    // 与服务端交互：保存本次修改到网络端
                    HttpRestHelper.submitGroupNickNameModifyToServer(
                        anys[1] as String,
                        anys[2] as String,
                        anys[3] as String
                    )
                }
                // 群公告
                2 -> {
                    // 与服务端交互：保存本次修改到网络端
                    HttpRestHelper.submitGroupNoticeModifyToServer(
                        anys[1] as String,
                        anys[2] as String,
                        anys[3] as String
                    )
                }
                // 退出群
                3 -> {
                    // Code 3 reads nothing from anys beyond the code. It builds a one-row list of
                    // group id, user uid and own group nickname from model, so execute(3) alone is
                    // enough, which code 6 relies on.
                    val uidArr = arrayListOf<ArrayList<Any>>().apply {
                        add(arrayListOf<Any>().apply {
                            add(model?.g_id ?: "")
                            add(lu().user_uid)
                            add(GroupsProvider.getMyNickNameInGroupEx(model?.g_id))
                        })
                    }
                    // 与服务端交互：保存本次修改到网络端
                    HttpRestHelper.submitDeleteOrQuitGroupToServer(
                        lu().user_uid,
                        GroupsProvider.getMyNickNameInGroupEx(model?.g_id),
                        model?.g_id,
                        uidArr
                    )
                }
                // 解散群
                4 -> {
                    // 与服务端交互：保存本次修改到网络端
                    HttpRestHelper.submitDismissGroupToServer(
                        anys[1] as String,
                        anys[2] as String,
                        anys[3] as String
                    )
                }
                // 群备注
                5 -> {
                    // 与服务端交互：保存本次修改到网络端
                    HttpRestHelper.submitGroupNoteModifyToServer(
                        anys[1] as String,
                        anys[2] as String,
                        anys[3] as String
                    )
                }
                // 转让群
                6 -> {
                    // 与服务端交互：保存本次修改到网络端
                    HttpRestHelper.submitTransferGroupToServer(
                        lu().user_uid,
                        anys[1] as String,
                        anys[2] as String,
                        model?.g_id
                    )
                }
                else -> DataFromServer().apply {
                    // Any other code produces a failed result without sending a request.
                    setSuccess(false)
                }
            }
        }

        override fun onPostExecuteImpl(jsonOfResult: Any) {
            // Only the string 1 counts as success. Any other string fails, and 2 gets an
            // owner-specific message for codes 2 and 4.
            val success = "1" == jsonOfResult as String
            // Despite its name, failMsg also carries the success text, and it is what the toast at
            // the end shows.
            var failMsg = StringUtils.getString(
                if (success) R.string.user_info_update_success else R.string.general_faild
            )
            // Both early returns exit before any toast, so nothing is shown in those cases.
            if (params == null) {
                return
            }
            model ?: return
            if (success) {
                when (sysActionConst) {
                    0 -> {
                        // The new name goes into model first. GChatDataHelper then receives the
                        // group id, note name and new name.
                        model?.setG_name(params!![1] as String)
                        GChatDataHelper.addSystemInfo_groupNameChangedForLocalUser(
                            this@GroupInfoActivity,
                            model?.g_id,
                            model?.group_nickname,
                            model?.g_name
                        )
                    }
                    1 -> {
                        model?.setNickname_ingroup(params!![1] as String)
                    }
                    // A successful notice edit also records who changed it and when. The notice
                    // text is then sent to the group through GMessageHelper.
                    2 -> {
                        model?.setG_notice(params!![1] as String)
                        model?.setG_notice_updateuid(lu().user_uid)
                        model?.setG_notice_updatenick(
                            GroupsProvider.getMyNickNameInGroupEx(model?.g_id)
                        )
                        model?.setG_notice_updatetime(TimeUtils.getNowString())
                        GMessageHelper.sendPlainNoticeMessageAsync(
                            this@GroupInfoActivity,
                            model?.g_id,
                            model?.g_notice,
                            null
                        )
                    }
                    // 群解散或退出群
                    3, 4 -> {
                        // 清除此群的消息提醒
                        imc().alarmsProvider.removeGroupChatMessageAlarm(model?.g_id)
                        // 从本地已持有的群列表中剔除此群
                        imc().groupsProvider.remove(model?.g_id)
                    }
                    5 -> {
                        model?.setGroup_nickname(params!![1] as String)
                        GChatDataHelper.addSystemInfo_groupNoteChangedForLocalUser(
                            this@GroupInfoActivity,
                            model?.g_id,
                            model?.group_nickname,
                            model?.g_name
                        )
                    }
                    6 -> {
                        // Transfer updates the entity held in groupsProvider rather than model.
                        // The new owner uid and name come from params 1 and 2.
                        val dbGroupInfo: GroupEntity = imc().groupsProvider.getGroupInfoByGid(model?.g_id)
                        dbGroupInfo.setG_owner_user_uid(params!![1] as String)
                        dbGroupInfo.setG_owner_name(params!![2] as String)
                        GChatDataHelper.addSystemInfo_transferSuccessForLocalUser(
                            this@GroupInfoActivity,
                            dbGroupInfo.g_owner_name,
                            model?.g_id,
                            dbGroupInfo.groupWithNoteName
                        )
                        // The updated entity is posted on the bus under TRANSFER_GROUP_OWNER, then
                        // a new code 3 task quits the group. Example: a successful execute(6, uid,
                        // name) leads to execute(3), whose success removes the group, closes both
                        // screens and shows 您已退出此群！.
                        BusUtils.post("TRANSFER_GROUP_OWNER", dbGroupInfo)
                        BaseDataEditAsyncTask().execute(3)
                    }
                }
                // This runs after every successful code but 3 and 4, whose group was removed above
                // and must not be put back. setData then redraws the screen from model.
                if (sysActionConst != 3 && sysActionConst != 4) imc().groupsProvider.updateGroup(model)
                // Runs for codes 3 and 4 too, just before finish.
                setData()
                // 界面上提示
                if (sysActionConst == 4 || sysActionConst == 3) {
                    failMsg = if (sysActionConst == 4) {
                        "此群已被您成功解散！"
                    } else {
                        "您已退出此群！"
                    }
                    // Closes every open group chat screen as well as this one.
                    ActivityUtils.finishActivity(GroupChatMessageActivity::class.java)
                    finish()
                }
            } else {
                // Result 2 for a notice edit or a dismissal gets the no-longer-owner text. Every
                // other failure keeps the generic failure string.
                if (sysActionConst == 2) {
                    if ("2" == jsonOfResult) {
                        failMsg = "您已不是群主，本次修改失败！"
                    }
                } else if (sysActionConst == 4 && "2" == jsonOfResult) {
                    failMsg = "您已不是群主，本次解散群失败！"
                }
            }
            // A successful code 6 shows no toast of its own; the code 3 task it starts reports the
            // outcome instead.
            if (sysActionConst != 6 || !success) {
                if (success) {
                    showSuccessToast(failMsg)
                } else {
                    showErrorToast(failMsg)
                }
            }
        }
    }

    companion object {
        /**
         * Starts a query that fetches the group from the server and, when parsing yields a group,
         * stores it in groupsProvider. The screen is not redrawn here.
         */
        fun updateGroupInfo(context: Context, gId: String) {
            QueryGroupInfo(context, gId).execute()
        }

        /**
         * gId is fixed at construction, so doInBackground ignores its arguments. False is passed
         * to the base where BaseDataEditAsyncTask passes a message string.
         */
        private class QueryGroupInfo(context: Context, private val gId: String) : DataLoadingAsyncTask2<Any, Int, DataFromServer>(context, false) {
            override fun doInBackground(vararg anys: Any): DataFromServer {
                return HttpRestHelper.submitGetGroupInfoToServer(gId, null)
            }

            override fun onPostExecuteImpl(jsonOfResult: Any) {
                val returnDto = HttpRestHelper.parseGetGroupInfoFromServer(jsonOfResult as String)
                // A null parse result leaves groupsProvider unchanged.
                if (returnDto != null) {
                    MyApplication.getInstance2().getIMClientManager().groupsProvider.updateGroup(returnDto)
                }
            }
        }
    }
}
