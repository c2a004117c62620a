/*
 * Shows one incoming friend request and lets the user accept it, blacklist the sender or report
 * it. The injected model supplies the sender's uid, nickname, avatar and note. onCreate wires the
 * listeners and then fills the views from the model. Accepting sends a processing command on a
 * background task; a zero result posts a refresh event carrying the sender's uid and closes the
 * screen. Blacklisting first asks for confirmation, then sends a JSON POST inside a dialog scope.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper
import com.daltavio.chat.module_base.utils.setOnSingleClickListener
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.daltavio.chat.module_base.utils.showTipDialog
import com.daltavio.chat.module_base.utils.showToast
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.selsatec.android.NewAsyncTask
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity
import net.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest

class FriendReqProcessActivity : BaseActivity() {
    @JvmField
    var model: RosterElementEntity? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_req_process)
        val mTopBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        mTopBar.setTitle("好友请求")
        initListener()
        setData()
    }

    private fun setData() {
        // The block runs only for a non-null model; without one, the views keep their layout
        // defaults.
        model?.run {
            ImageCacheLoader.loadAvatarImgWithGlide(this@FriendReqProcessActivity, userAvatarFileName, findViewById<AppCompatImageView>(R.id.iv_head)
                , 15, R.drawable.default_avatar_for_contact_40dp_21pxround, true, true)
            findViewById<AppCompatTextView>(R.id.tv_name).text = nickname
            findViewById<AppCompatTextView>(R.id.tv_id).text = "星聊ID：$user_uid"
            // Joins the nickname and ex1 into one line, for example nickname Ann and ex1 hi give
            // Ann：hi.
            findViewById<AppCompatTextView>(R.id.tv_note).text = "$nickname：$ex1"
        }

    }

    private fun initListener() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnSingleClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.tv_accept).setOnSingleClickListener {
            accept()
        }
        findViewById<AppCompatTextView>(R.id.tv_add_black_list).setOnSingleClickListener {
            showTipDialog(this, "加入黑名单后，你将不再收到对方的消息", confirmCallback = View.OnClickListener { addBlackList() })
        }
        val tvReport = findViewById<AppCompatTextView>(R.id.tv_report)
        tvReport.setOnClickListener(FriendReqProcessReportClickListener(tvReport, 1000, this))
    }


    private fun accept() {
        //如果本地的好友列表中，已经存在请求添加好友的这个人了

        if (MyApplication.getInstance2().getIMClientManager().friendsListProvider.isUserInRoster2(model?.user_uid)) {
            showToast(R.string.sns_friend_request_process_form_tip)
        }
        object : NewAsyncTask<Any, Any, Int>() {
            override fun doInBackground(vararg params: Any?): Int? {
                // Runs off the main thread. onPostExecute treats a returned 0 as the friendship
                // being set up and any other code as failure.
                return MessageHelper.sendProcessAddFriendReq_BToServer_AGREEMessage(
                    self(),
                    processFriendRequestMeta
                )
            }

            override fun onPostExecute(code: Int) {
                //两个人已经建立了好友关系（执行的处理成功）
                if (code == 0) {
                    showSuccessToast("添加好友成功")
                    // Sends an empty string when model is null, so the event always has a payload.
                    BusUtils.post("REFRESH_FRIEND_REQ_LIST", model?.user_uid ?: "")
                    finish()
                } else {
                    showErrorToast(R.string.sns_friend_request_process_form_send_request_failure_tip)
                }
            }
        }.execute()
    }

    /**
     * Built fresh on each read, so it uses the current model and local user at send time.
     * srcUserUid is null when model is null.
     */
    private val processFriendRequestMeta: CMDBody4ProcessFriendRequest
        /**
         * 构造好友请求模型等相关业务实体数据。
         *
         * @return 要发送给服务端指定用户的好友请求对象实体
         */
        private get() {
            val requestMeta = CMDBody4ProcessFriendRequest()
            requestMeta.setLocalUserUid(imc().localUserInfo.user_uid)
            requestMeta.setSrcUserUid(model?.user_uid)
            requestMeta.setLocalUserNickName(imc().localUserInfo.nickname)
            return requestMeta
        }

    //添加黑名单
    internal fun addBlackList() {
        // scopeDialog shows a loading dialog while the block runs. The success toast comes only
        // after await returns.
        scopeDialog {
            // The three ids select the server-side handler. The user pair is serialized to a JSON
            // string, which is then nested inside the outer JSON body.
            val dataFromClient = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(2)
                .setActionId(29)
                .setNewData(
                    GsonUtils.toJson(
                        RestHashMap.n().p("userId", imc().localUserInfo.user_uid)
                            .p("blackUserId", model?.user_uid)
                    )
                )
            Post<String>("https://im.chat.example:8080/rest_post") {
                json(GsonUtils.toJson(dataFromClient))
            }.await()
            showSuccessToast("已加入黑名单")
        }
    }


}
