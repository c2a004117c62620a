/*
 * Runs a group chat screen on top of the shared chatting base activity. It fills three pieces of
 * state: the group record, the member list and the mention manager. The group record comes from
 * the local groups provider on resume and from a background server query at creation, and it
 * drives the title bar and the exit bar. The member list comes from a one-time network call and
 * feeds the adapter's nicknames and avatars as well as the mention manager. The unsent draft is
 * saved to SharedPreferences on pause and restored shortly after creation.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_group

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.AitManager
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.AitTextChangeListener
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GReSendHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.AbstractChattingActivity
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.contact.model.GroupMemberEntityValue
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.selsatec.android.widget.DataLoadingAsyncTask2
import com.selsatec.framework.dto.DataFromClient
import com.selsatec.framework.dto.DataFromServer
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity
import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity
import org.json.JSONObject

class GroupChatMessageActivity : AbstractChattingActivity() {
    /**
     * Can be replaced from two sources: the local provider in onResume and the server result in
     * LocalQueryGroupInfo. Whichever arrives last is the one setGroupTitle shows.
     */
    private var groupInfo: GroupEntity? = null
    /**
     * Stays empty until getGroupNicknameList succeeds. Until then the adapter shows blank names
     * and avatars, and aitGroupMember does nothing.
     */
    val groupNicknameList = mutableListOf<GroupMemberEntity>()
    lateinit var aitManager: AitManager


    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the value is already set while the base class's
        // onCreate executes.
        chatType = 2
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_message)
        initAdapter(GroupChattingListAdapter())
        initToGroup()
        initListener()
        // Must come before getGroupNicknameList, because that call's response hands members to
        // aitManager, and a lateinit read before assignment would throw.
        initAitManager()
        findViewById<ConstraintLayout>( R.id.cl_layout).postDelayed({
            unreadNum
        },500)
       // Runs the group query in the background. Its result may update the local provider and the
       // title.
       LocalQueryGroupInfo().execute()
        getGroupNicknameList()
        // Restores the draft saved by onPause under the key "2_" plus the group id. A group id
        // "g7" uses "2_g7", and a missing entry becomes an empty text. The caret is then moved to
        // the end.
        findViewById<EditText?>(R.id.et_content).postDelayed({
            val savedText = SPUtils.getInstance().getString("2_" + toId)
            findViewById<EditText?>(R.id.et_content).setText(savedText?:"")
            if(findViewById<EditText?>(R.id.et_content).length()>0){
                findViewById<EditText?>(R.id.et_content).setSelection(findViewById<EditText?>(R.id.et_content).length())
            }
        },200)

    }

    override fun onPause() {
        super.onPause()

        val text = findViewById<EditText?>(R.id.et_content).text.toString()
        // Saves a non-empty draft and deletes the key when the box is empty, so an old draft is
        // not restored later.
        if(findViewById<EditText?>(R.id.et_content).length()>0){
            SPUtils.getInstance().put("2_" + toId,text)
        } else {
            SPUtils.getInstance().remove("2_" + toId)
        }


    }


    private fun initToGroup() {
        findViewById<AppCompatTextView>(R.id.tv_mo).visibility = View.GONE
        initToData()
    }

    private fun initAitManager() {
        aitManager = AitManager(this,toId)
        // Passes every edit to aitManager so it can track typed or deleted mention text. The start
        // and count fields are written here but never read in this code.
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object :
            TextWatcher {
            private var start = 0
            private var count = 0
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                aitManager.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this.start = start
                this.count = count
                aitManager.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable) {
                aitManager.afterTextChanged(s)
            }
        })
        aitManager.setAitTextChangeListener(object : AitTextChangeListener {
            // Inserts the chosen mention text at the given position. In multi-select mode, an
            // extra "@" goes right after it and addAitName is called, ready for the next name.
            override fun onTextAdd(content: String, start: Int, length: Int) {
                findViewById<EditText>(R.id.et_content)
                    .editableText.insert(start, content)
                if (aitManager.isMultiSelect) {
                    findViewById<EditText>(R.id.et_content)
                        .editableText.insert(start + content.length, "@")
                    aitManager.addAitName()
                }
            }

            override fun onTextDelete(start: Int, length: Int) {
                findViewById<EditText>(R.id.et_content)
                    .editableText.replace(start, length + start - 1, "")
            }
        })
    }

    /**
     * Sends the members currently mentioned along with the text. When the helper calls back, the
     * input is cleared and the manager is reset, so old mentions do not carry over into the next
     * message.
     */
    override fun sendTextMessage(message: String) {
        GMessageHelper.sendPlainTextMessageAsync(
            this, toId, message,aitManager.aitTeamMember
        ) { _, _ ->
            findViewById<EditText?>(R.id.et_content).setText("")
            aitManager .reset()
        }
    }




    override fun onResume() {
        super.onResume()
        // A null result here means the group is not in the local provider. In that case the exit
        // layout is shown instead of being hidden.
        groupInfo = imc().groupsProvider.getGroupInfoByGid(
            toId
        )
        setGroupTitle()
        val bottom=  findViewById<FrameLayout>(R.id.fl_exit_layout)
        bottom.visibility = if( imc().groupsProvider.getGroupInfoByGid(toId)==null )View.VISIBLE else View.GONE
    }

    /**
     * With group_nickname "Team", g_name "Dev" and g_member_count 5, the title is "Team" and the
     * second line shows "Dev (5)". With an empty nickname, the title is just "Dev" and the second
     * line is hidden. Nothing changes while groupInfo is null.
     */
    private fun setGroupTitle() {
        if( groupInfo!=null){
            val nickname =  groupInfo!!.group_nickname
            if(nickname.isNotEmpty()){
                findViewById<AppCompatTextView?>(R.id.tv_title).text = groupInfo!!.group_nickname
                findViewById<AppCompatTextView?>(R.id.tv_title_1).visibility = View.VISIBLE
                findViewById<AppCompatTextView?>(R.id.tv_title_1).text = groupInfo!!.g_name+" ("+groupInfo!!.g_member_count+")"
            }else{
                findViewById<AppCompatTextView?>(R.id.tv_title_1).visibility =  View.GONE
                findViewById<AppCompatTextView?>(R.id.tv_title).text = groupInfo!!.g_name

            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        aitManager.reset()
    }

    /**
     * Ignores ids of other groups. For this group, it rechecks the local provider with the same
     * rule as onResume.
     */
    fun refreshGroupBottom(groupId :String){
        if(groupId!= toId)return
        val bottom=  findViewById<FrameLayout>(R.id.fl_exit_layout)
        bottom.visibility = if( imc().groupsProvider.getGroupInfoByGid(toId)==null )View.VISIBLE else View.GONE
    }

    /**
     * Only works after the member list has loaded, since unknown ids are skipped. The in-group
     * nickname is used when it is non-empty, otherwise the account nickname. The current text
     * length is passed as the insert position, so the mention lands at the end of the text.
     */
    fun aitGroupMember(userId:String){
        val groupMember = groupNicknameList.firstOrNull { it.user_uid == userId }
        if(groupMember!=null){
            aitManager.insertAitMember(userId,
                if(TextUtils.isEmpty(groupMember.nickname_ingroup)) groupMember.nickname else groupMember.nickname_ingroup, findViewById<EditText?>(R.id.et_content).length())
        }

    }

    /**
     * Posts the request as JSON. Only a non-null reply with success true is parsed from
     * returnValue. The members are then added to the list, the chat list is redrawn so names and
     * avatars appear, and the members are handed to the mention manager. Any exception is caught
     * and ignored, which leaves the list as it was.
     */
    private fun getGroupNicknameList() {
        val dataSenddo = DataFromClient.n()
            .setProcessorId(1016)
            .setJobDispatchId(25)
            .setActionId(9)
            .setNewData(toId)
        //提交到服务端
        scopeNetLife {
            //服务器地址
            val server = "https://im.example:8080/rest_post"
            val resultJson = Post<String?>(
                server,
            ) {
                json(GsonUtils.toJson(dataSenddo))
            }.await()
            if (resultJson != null) {
                //返回成功
                val jsonObjectFromClient = JSONObject(resultJson)
                val success = jsonObjectFromClient.getBoolean("success")
                if (success) {
                    groupNicknameList.addAll( HttpRestHelper.parseGetGroupMembersListFromServer(jsonObjectFromClient.getString("returnValue")))
                    notifyListDataSetChanged(-1 )
                    aitManager.setTeamMembers(GroupMemberEntityValue.fromGroupMemberEntityList(groupNicknameList))
                }
            }
        }.catch {
            //失败
        }
    }

    inner class GroupChattingListAdapter : ChatMessageAdapter(2) {
        /**
         * Returns "" when the list is empty or the sender is not found. Otherwise the in-group
         * nickname is used when it is non-null and non-empty, else the account nickname.
         */
        override fun getNickname(senderId: String): String {
            if (groupNicknameList.size == 0) return ""
            val entity = groupNicknameList.firstOrNull { it.user_uid == senderId }
            return if (entity != null) {
                val ingroup =  entity.nickname_ingroup
                if(ingroup?.isNotEmpty() == true){
                    ingroup
                }else entity.nickname
            } else ""
        }

        /**
         * Uses the same lookup as getNickname and returns "" when no member matches.
         */
        override fun getAvatarFileName(senderId: String): String {
            if (groupNicknameList.size == 0) return ""
            val entity = groupNicknameList.firstOrNull { it.user_uid == senderId }
            return if (entity != null) entity.userAvatarFileName else ""
        }

        override fun reSendImpl(message: Message) {
            GReSendHelper.reSend(this@GroupChatMessageActivity, message, toId)
        }

        override fun addFriend() {}
        /**
         * Defers to mHelper when there is one, and reports false when it is null.
         */
        override fun isResetState(): Boolean
            = mHelper?.isResetState ?: false

        override fun resetState() {
            mHelper?.resetState()
        }

        override fun isShowNickName(): Boolean
            = true
    }



    inner class LocalQueryGroupInfo internal constructor() :
        DataLoadingAsyncTask2<Any?, Int?, DataFromServer?>(this@GroupChatMessageActivity, false) {
        /**
         * Sends the group id and the current user's uid, or an empty uid if there is no local
         * user.
         */
        override fun doInBackground(vararg params: Any?): DataFromServer {
            // 去服务器查询（需要传入gid和自已的uid）
            return HttpRestHelper.submitGetGroupInfoToServer(
                toId, lu()?.user_uid ?: "",
            )
        }

        // 异步线程执行完成后，会自动调用此方法，把结果传进来
        override fun onPostExecuteImpl(jsonOfResult: Any) {
            // A null parse result leaves groupInfo null and makes no change to the provider or the
            // title. If the user is still a member, the fresh record is stored locally and the
            // title is redrawn. Otherwise the group is removed from the local provider.
            groupInfo = HttpRestHelper.parseGetGroupInfoFromServer(jsonOfResult as String)

            if (groupInfo != null) {
                if (groupInfo?.myselfIsInGroup() == true) {
                    MyApplication.getInstance2().imClientManager.groupsProvider.updateGroup(
                        groupInfo
                    )
                    // 更新群信息到bbar上
                    setGroupTitle()
                } else
                    MyApplication.getInstance2().imClientManager.groupsProvider.remove(toId)
            } else {
                // 本次去服务器查询失败
            }
        }
    }



}
