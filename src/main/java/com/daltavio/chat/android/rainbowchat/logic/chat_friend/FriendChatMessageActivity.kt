/*
 * Runs a one-to-one chat screen with the user `toId` and lets other screens start a call to a
 * friend. `onCreate` sets the chat type, builds the adapter, and loads the peer from the friends
 * list. It then asks the server for fresh friend info and, after a short delay, restores a draft
 * kept in `SPUtils` under `0_` plus `toId`. `onPause` writes that draft back or deletes it. The
 * inner adapter passes resend, add-friend and reset-state calls back to this activity.
 * `callVideoOrVoice` checks that the target is a friend, asks for permissions, posts a call
 * request and opens the call screen, or offers an add-friend popup when the target is not a
 * friend.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_friend

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.ReSendHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.AbstractChattingActivity
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.AddFriendDialog
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.FriendInfoActivity
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.daltavio.chat.android.rainbowchat.utils.StatusBarUtils
import com.daltavio.chat.android.rainbowchat.utils.getDefaultLoginName
import com.daltavio.chat.module_base.entity.CallMessageModel
import com.daltavio.chat.module_base.entity.CallModel
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showTipDialog
import com.daltavio.chat.module_base.utils.showTitleTipDialog
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_chat_message.*

class FriendChatMessageActivity : AbstractChattingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before `super.onCreate`, so the value is already in place while the base class's
        // `onCreate` runs.
        chatType = 0
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_message)
        StatusBarUtils.setColor(this, Color.WHITE)
        // The adapter is installed before `initToFriend`, which may go on to `initToData` and fill
        // the list.
        initAdapter(FriendChattingListAdapter())
        initToFriend()
        initListener()
        cl_layout.postDelayed({
            unreadNum
        }, 500)

        queryFriendInfo()

        // Restore the unsent draft saved for this chat
        et_content.postDelayed({
            // A missing key falls back to "", so the field is simply left empty.
            val text = SPUtils.getInstance().getString("0_$toId") ?: ""
            et_content.setText(text)
            if (et_content.length() > 0) {
                // Puts the cursor after the restored text. This is skipped when there is no text.
                et_content.setSelection(et_content.length())
            }
        }, 200)
    }

    override fun onPause() {
        super.onPause()
        // The draft key matches the one read in `onCreate`, so the text survives leaving and
        // returning to this chat.
        val content = et_content.text.toString()
        // An empty field removes the saved draft, so a sent draft doesn't come back.
        if (et_content.length() > 0) {
            SPUtils.getInstance().put("0_$toId", content)
        } else {
            SPUtils.getInstance().remove("0_$toId")
        }
    }

    private fun initToFriend() {
        // When the peer is not in the local friends list, the lookup gives null. The elvis branch
        // then shows a prompt whose button closes the screen, and `toName` and `initToData` are
        // never set up.
        val friendInfo = imc().friendsListProvider.getFriendInfoByUid2(toId)
        friendInfo?.let {
            toName = friendInfo.getNickNameWithRemark()
            tv_mo.isVisible = false
            tv_title.text = friendInfo.getNickNameWithRemark()
            initToData()
        } ?: showTitleTipDialog(this, R.string.general_prompt, R.string.chat_has_been_not_lover_hint, 0, null, R.string.general_got_it) {
            finish()
        }
    }

    override fun sendTextMessage(message: String) {
        // The input is cleared only in the send callback. An unsent message stays in the field and
        // is saved as the draft by `onPause`.
        MessageHelper.sendPlainTextMessageAsync(
            this,
            toId,
            message
        ) { _, _ ->
            et_content.setText("")
        }
    }

    private fun queryFriendInfo() {
        // The second argument is passed as `false`. The request is keyed by `toId`.
        QueryFriendInfo(this, false).execute(toId)
    }

    fun refreshFriendRemark(id: String) {
        val friendInfoByUid2 = imc().friendsListProvider.getFriendInfoByUid2(id)
        // Rereads the friends list by `id` so the title shows the current remark after it changes.
        tv_title.text = friendInfoByUid2.getNickNameWithRemark()
    }

    // The chat type 0 passed here matches `chatType` set in `onCreate`. Nickname and avatar hooks
    // return empty values because this chat has only one peer.
    inner class FriendChattingListAdapter : ChatMessageAdapter(0) {
        override fun isShowNickName(): Boolean = false
        override fun getAvatarFileName(senderId: String): String = ""

        override fun getNickname(senderId: String): String = ""

        override fun reSendImpl(message: Message) {
            // Resends through the helper using the current peer id and the display name set in
            // `initToFriend`.
            ReSendHelper.reSend(this@FriendChatMessageActivity, message, toId, toName)

        }

        override fun addFriend() {
            this@FriendChatMessageActivity.addFriend()
        }

        override fun isResetState(): Boolean {
            // Returns false when there is no helper.
            return mHelper?.isResetState() ?: false
        }

        override fun resetState() {
            mHelper?.resetState()
        }
    }

    companion object {
        @Suppress("NAME_SHADOWING")
        fun callVideoOrVoice(activity: AppCompatActivity, fromUserId: String, toUserId: String, type: Int) {
            // Only true when the target is in the friends list and its `isFriendFlag` is true. An
            // unknown user counts as not registered.
            val registered =
                MyApplication.getInstance2().getIMClientManager().friendsListProvider.getFriendInfoByUid2(toUserId)?.isFriendFlag == true
            if (registered) {
                // When `type` is 17 the camera permission is added to audio and storage. Any other
                // type asks for audio and storage only.
                var permissions = if (type == 17) {
                    mutableListOf(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    )
                } else {
                    mutableListOf(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    )
                }
                // The request is made inside the block given to `permissionsRequest`, under
                // `scopeDialog`.
                activity.permissionsRequest(permissions) {
                    activity.scopeDialog {
                        // Token and user id come from the default login and are null if it is
                        // missing. `newData` is a JSON map of `chatType`, `fromUserId` and
                        // `toUserId`.
                        val dataFromClient = DataFromClient.n()
                            .setProcessorId(1016)
                            .setJobDispatchId(4)
                            .setActionId(27).setToken(
                                getDefaultLoginName()?.loginUserToken
                            ).setUserId(getDefaultLoginName()?.loginUserId).setNewData(
                                GsonUtils.toJson(
                                    RestHashMap.n().p("chatType", type)
                                        .p("fromUserId", fromUserId).p("toUserId", toUserId)
                                )
                            )

                        // Posts the whole envelope as JSON and suspends until a `CallModel` or
                        // null comes back.
                        val call = Post<CallModel>("https://im.chat.example:8080/MyControllerJSON2") {
                            json(GsonUtils.toJson(dataFromClient))
                        }.await()
                        call?.let {
                            it.run {
                                // The call screen is opened with the ids from the server response,
                                // not the method arguments.
                                ARouterPath.launchChatCallActivity(activity, this.fromUserId, this.toUserId)
                            }
                        } ?: run {
                            showErrorToast("发起通话失败，请重试")
                        }
                    }.catch {
                        // Any failure message is shown as a toast. When the message contains
                        // "对方正忙", a call message is also sent to `toUserId`. Its last field is 1
                        // when `type` is 17 and 2 otherwise.
                        it.localizedMessage?.let {
                            showErrorToast(it)
                            if (it.contains("对方正忙")){
                                val callInfo = CallMessageModel(fromUserId,toUserId,0,5,if(type==17) 1 else 2)
                                MessageHelper.sendPlainCallMessageAsync(activity,toUserId,callInfo)
                            }
                        }
                    }
                }
            } else {
                showTipDialog(
                    activity,
                    "对方还不是你的好友，无法呼叫，请先添加对方为好友"
                ) {
                    // Confirming the dialog opens the add-friend popup for the same target.
                    addFriend(activity, toUserId)
                }
            }
        }

        private fun addFriend(activity: AppCompatActivity, pDstUserId: String) {
            XPopup.Builder(activity).isDestroyOnDismiss(true).autoOpenSoftInput(true)
                .asCustom(AddFriendDialog(activity).apply {
                    // The text from the dialog is forwarded as the request content for
                    // `pDstUserId`.
                    callback = {
                        FriendInfoActivity.sendAddFriendRequest(activity, pDstUserId, it)
                    }
                }).show()
        }
    }
}
