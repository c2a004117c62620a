/*
 * Shows a contact's profile screen for the RosterElementEntity injected into model, picking a
 * friend or non-friend layout from the local roster. onCreate fills the views through setData and
 * then wires the click listeners. onResume asks the server whether this user is blacklisted and
 * toggles a tip from the reply. The public refresh methods replace model, either from the local
 * roster or from a background QueryFriendInfo server lookup, and then rerun setData. The
 * companion's sendAddFriendRequest checks the target uid before it sends an add-friend request
 * under a dialog scope.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper
import com.daltavio.chat.android.rainbowchat.logic.main.SchemeActivity
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.android.rainbowchat.utils.getDefaultLoginName
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.daltavio.chat.module_base.utils.showToast
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.DataLoadingAsyncTask2
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.selsatec.framework.dto.DataFromServer
import kotlinx.android.synthetic.main.activity_friend_info.*
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

class FriendInfoActivity : BaseActivity() {

    /**
     * Filled by the ARouter injector from the "model" intent extra, so it stays null when the
     * extra is absent.
     */
    @JvmField
    @Autowired
    var model: RosterElementEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_info)
        // setData runs before initListener, so visibility is already decided when the listeners
        // are attached.
        setData()
        initListener()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the screen, so the blacklist tip reflects changes made on other
        // screens.
        getBlackInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also closes any open SchemeActivity when this screen is destroyed.
        ActivityUtils.finishActivity(SchemeActivity::class.java)
    }

    private fun setData() {
        // With a null model nothing is drawn and every view keeps its layout defaults.
        model?.let { model ->
            val userInRoster2 = imc().friendsListProvider.isUserInRoster2(model.user_uid)
            ImageCacheLoader.loadAvatarImgWithGlide(
                self(),
                model.userAvatarFileName,
                iv_head,
                10,
                R.drawable.default_avatar_for_contact_40dp_21pxround,
                true,
                true
            )
            tv_id.text = "畅聊ID：${model.user_uid}"

            // 好友设置的名称
            val friendNickNameStr = model.friendRemark
            // A non-empty remark becomes the title and the real nickname moves to a secondary
            // line; otherwise the nickname is the title and the secondary line is hidden.
            if (friendNickNameStr.isNotEmpty()) {
                tv_name.text = model.friendRemark
                tv_nickname.text = "昵称：${model.nickname}"
                tv_nickname.visibility = View.VISIBLE
            } else {
                tv_name.text = model.nickname
                tv_nickname.visibility = View.GONE
            }

            // Friendship comes from the local roster only, not from the server.
            if (userInRoster2) {
                //已经是好友
                bt_add.visibility = View.GONE
                tv_set_note.visibility = View.VISIBLE
                tv_voice.visibility = View.VISIBLE
                tv_video.visibility = View.VISIBLE
                tv_chat.visibility = View.VISIBLE
            } else {
                //不是好友
                bt_add.visibility = View.VISIBLE
                // Hides the blacklist tip for non-friends, but a later getBlackInfo reply can show
                // it again.
                tv_black_list_tip.visibility = View.GONE
                tv_set_note.visibility = View.GONE
                tv_voice.visibility = View.GONE
                tv_video.visibility = View.GONE
                tv_chat.visibility = View.GONE
            }
        }


    }


    private fun initListener() {
        topBar.addLeftBackImageButton().let {
            it.setOnClickListener(FinishOnClickListener(it, 1000L, this))
        }

        topBar.addRightImageButton(R.mipmap.ic_more, R.id.top_bar_right_image).let {
            it.setOnClickListener(FriendInfoSettingClickListener(it, 1000L, this))
        }

        bt_add.setOnClickListener(AddFriendDialogClickListener(bt_add, 1000L, this))
        tv_chat.setOnClickListener(OpenChatClickListener(tv_chat, 1000L, this))
        tv_voice.setOnClickListener(VoiceCallClickListener(tv_voice, 1000L, this))
        tv_video.setOnClickListener(VideoCallClickListener(tv_video, 1000L, this))
        tv_set_note.setOnClickListener(RemarkEditClickListener(tv_set_note, 1000L, this))
    }

    /**
     * 获取黑名单信息
     *
     */
    private fun getBlackInfo() {
        // Runs in a coroutine scope tied to the activity's lifecycle, so the request is dropped
        // when the screen goes away.
        scopeNetLife {
            // The payload pairs the local user's uid with the viewed user's uid as blackUserId;
            // with a null model, blackUserId is null.
            val client =
                DataFromClient.n().setProcessorId(1008).setJobDispatchId(2).setActionId(32).setToken(
                    getDefaultLoginName()?.loginUserToken
                ).setUserId(getDefaultLoginName()?.loginUserId)
                    .setNewData(GsonUtils.toJson(RestHashMap.n().p("userId", imc().localUserInfo.user_uid).p("blackUserId", model?.user_uid)))
            val json = Post<String>("https://im.chat-service.example:8080/MyControllerJSON2") {
                json(GsonUtils.toJson(client))
            }.await()
            val json2 = JSONObject.parseObject(json)
            // Any code other than "200" leaves the tip's visibility as it was.
            if (json2.getString("code") == "200") {
                val data = json2.getString("data")
                // A data value of "1" shows the tip; any other value hides it.
                tv_black_list_tip.visibility = if (data == "1") View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * 刷新好友设置的备注信息
     *
     * @param id
     */
    fun refreshFriendRemark(id: String) {
        // 先刷新自身的备注
        model = imc().friendsListProvider.getFriendInfoByUid2(id)
        // 设置界面信息
        setData()
    }

    /**
     * 刷新好友信息
     */
    fun refreshFriendInfo() {
        // With a null model an empty uid is passed, which QueryFriendInfo turns into a default
        // failure without a request.
        QueryFriendInfo().execute(model?.user_uid ?: "")
        // 刷新黑名单信息
        getBlackInfo()
    }

    /**
     * userId is not used; the method only re-queries this screen's blacklist state.
     */
    fun addBlackList(userId: String) {
        getBlackInfo()
    }

    fun friendDeleteMeNotice(json: String) {
        // The uid is read from the notice's fromUserId field.
        val friendUid = JSONObject.parseObject(json).getString("fromUserId")

        // 重新查询对方的信息
        QueryFriendInfo().execute(friendUid)
        // The toast appears at once, before the re-query finishes.
        showToast("对方已经不是你的好友了")
    }

    /**
     * Background lookup of one user by uid or phone number, which refreshes the local caches and
     * this screen.
     */
    inner class QueryFriendInfo :
        DataLoadingAsyncTask2<Any, Int, DataFromServer>(this@FriendInfoActivity.self(), false) {
        override fun doInBackground(vararg params: Any): DataFromServer {
            try {
                // The argument's length picks the query: 11 characters sends it as a phone number
                // (true, value, null), 6 characters as a uid (false, null, value), and any other
                // length sends false with both values null.
                val partialName = params[0] as String
                if (partialName.isEmpty()) {
                    return DataFromServer.createDefaultFailed()
                }

                // 提交搜索请求到服务器并获得返回结果（11位按手机号查询，6位按用户ID查询）
                return HttpRestHelper.submitGetFriendInfoToServer(
                    partialName.length == 11,
                    if (partialName.length == 11) partialName else null,
                    if (partialName.length == 6) partialName else null
                )
            } catch (e: Exception) {
                // Any exception, including a bad cast of the argument, becomes a default failure
                // result.
                return DataFromServer.createDefaultFailed()
            }
        }

        override fun onPostExecuteImpl(jsonOfResult: Any) {
            // 解析服务端返回的json数据
            val userInfo = HttpRestHelper.parseGetFriendInfoFromServer(jsonOfResult as String)
            // A null parse result leaves the screen and the caches untouched.
            if (userInfo != null) {
                // 获取好友列表提供者
                val friendsListProvider = MyApplication.getInstance2().imClientManager.friendsListProvider
                // Known friends get their roster entry replaced; otherwise only the matching alarm
                // entry's title and avatar are updated.
                if (friendsListProvider != null && friendsListProvider.isUserInRoster2(userInfo.user_uid)) {
                    friendsListProvider.putFriend(userInfo)
                } else {
                    val alarmsProvider = MyApplication.getInstance2().imClientManager.alarmsProvider
                    alarmsProvider?.updateAlarmTitleAndExtra1(
                        8,
                        userInfo.user_uid,
                        userInfo.nickname,
                        userInfo.userAvatarFileName,
                        true
                    )
                }
                // The fresh info replaces model before setData redraws the views.
                model = userInfo
                setData()
            }
        }
    }

    companion object {

        /**
         * 发送好友请求。
         *
         * @param activity          当前界面
         * @param friendUserUid     friend(added) 's user_uid
         * @param saySomethingToHim 附言
         */
        fun sendAddFriendRequest(activity: AppCompatActivity, friendUserUid: String, saySomethingToHim: String) {
            // An empty uid counts as a failure and closes the calling activity.
            if ("" == friendUserUid) {
                showErrorToast(R.string.sns_friend_info_form_request_failure)
                activity.finish()
                return
            }
            // Adding oneself only shows a hint, and the activity stays open.
            if (friendUserUid == MyApplication.getInstance2().imClientManager.localUserInfo.user_uid) {
                showToast(R.string.sns_friend_info_form_add_self_tip)
                return
            }
            // The send runs inside a dialog scope; a return value of 0 counts as success.
            activity.scopeDialog {
                val ret = MessageHelper.sendAddFriendRequestToServerMessage(activity, friendUserUid, saySomethingToHim)
                if (ret == 0) {
                    showSuccessToast(R.string.sns_friend_info_form_request_success)
                } else {
                    showErrorToast(R.string.sns_friend_info_form_request_failure)
                }
            }
        }
    }
}
