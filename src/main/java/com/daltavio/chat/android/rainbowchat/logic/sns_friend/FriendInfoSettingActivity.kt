/*
 * Shows a settings screen for one contact, from which the user can report, delete, black-list or
 * recommend that contact. onCreate reads the three injected fields to set the initial view state,
 * and initListener wires each row. Black-listing goes through blackList, which changes local state
 * only after the server confirms. Deletion runs DeleteFriendAsync, which on success clears the
 * contact's alarm and friend-list entry and then opens the main screen.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.android.rainbowchat.utils.getDefaultLoginName
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.daltavio.chat.module_base.utils.showTipDialog
import com.daltavio.chat.module_base.view.SwitchButton
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.selsatec.android.NewAsyncTask
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.selsatec.framework.dto.DataFromServer
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity
import java.text.MessageFormat

class FriendInfoSettingActivity : BaseActivity() {
    /**
     * Contact whose settings are shown. It may be null, so user ids fall back to an empty string
     * where a non-null value is needed.
     */
    @JvmField
    @Autowired
    var model: RosterElementEntity? = null
    /**
     * Current black-list state. It picks the request action and the bus event, and it is flipped
     * only after a successful server reply.
     */
    @JvmField
    @Autowired
    var isBlackList = false
    /**
     * Only decides whether the delete-friend row is visible.
     */
    @JvmField
    @Autowired
    var isFriend = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_info_setting)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("资料设置")
        val deleteFriend = findViewById<AppCompatTextView>(R.id.tv_delete_friend)

        deleteFriend.visibility = if (isFriend) View.VISIBLE else View.GONE
        initListener()
        val recommendFriend = findViewById<AppCompatTextView>(R.id.tv_recommend_friend)
        // A null model, or isMan() returning false, both give the female pronoun.
        recommendFriend.text = "把${if (model?.isMan()==true) "他" else "她"}推荐给朋友"
        val switchBlackList = findViewById<SwitchButton>(R.id.switch_black_list)
        // The switch is turned off for input and only mirrors isBlackList; it changes through the
        // add-black-list row instead.
        switchBlackList.isEnabled = false
        switchBlackList.isChecked = isBlackList
        switchBlackList.setEnableEffect(true)

    }

    private fun initListener() {

        val back = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()

        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each handler disables its view and turns it back on after 1000 ms, so repeated
                // taps within that second are ignored.
                back.isClickable = false
                finish()
                back.postDelayed({ back.isClickable = true }, 1000)
            }
        })
        val report = findViewById<AppCompatTextView>(R.id.tv_report)
        report.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                report.isClickable = false
                ARouterPath.launchReportUserActivity(
                    self(), model?.user_uid ?: ""
                )
                report.postDelayed({ report.isClickable = true }, 1000)
            }
        })
        val deleteFriend = findViewById<AppCompatTextView>(R.id.tv_delete_friend)
        deleteFriend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                deleteFriend.isClickable = false
                // The confirmation message is formatted with the contact's display name, and
                // deletion starts only from the dialog's callback.
                showTipDialog(
                    this@FriendInfoSettingActivity,
                    MessageFormat.format(
                        StringUtils.getString(R.string.roster_list_delete_confirm_message), model?.nickNameWithRemark ?: ""
                    )
                ) {
                    DeleteFriendAsync().execute(model)
                }
                // Clicking is turned back on after one second whether or not the dialog has been
                // closed.
                deleteFriend.postDelayed({ deleteFriend.isClickable = true }, 1000)

            }
        })
        val addBlackList = findViewById<AppCompatTextView>(R.id.tv_add_black_list)


        addBlackList.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                addBlackList.isClickable = false
                // Removing a contact from the black list runs at once; adding one first shows a
                // warning dialog.
                if (isBlackList) {
                    blackList()
                } else {
                    showTipDialog(
                        this@FriendInfoSettingActivity,
                        "加入黑名单后，你将不再收到对方的消息"
                    ) {
                        blackList()
                    }
                }
                addBlackList.postDelayed({ addBlackList.isClickable = true }, 1000)
            }
        })
        val recommendFriend = findViewById<AppCompatTextView>(R.id.tv_recommend_friend)
        recommendFriend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                recommendFriend.isClickable = false
                // Passes the whole contact with the "SEND_CONTACT" tag so the chooser can send it
                // as a contact card.
                ARouterPath.launchChooseChatActivity(this@FriendInfoSettingActivity, model, "SEND_CONTACT")
                recommendFriend.postDelayed({ recommendFriend.isClickable = true }, 1000)
            }
        })
    }


    /**
     * Sends the toggle request inside scopeDialog's coroutine. The JSON payload names the local
     * user and the target user, and the action id follows the current isBlackList value.
     */
    fun blackList() {
        scopeDialog {
            // Action 30 takes the user off the black list, 29 puts the user on it
            val data: DataFromClient = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(2)
                .setActionId(if (isBlackList) 30 else 29)
                .setToken(getDefaultLoginName()?.loginUserToken)
                .setUserId(getDefaultLoginName()?.loginUserId)
                .setNewData(
                    GsonUtils.toJson(
                        RestHashMap.n().p(
                            "userId",
                            imc().getLocalUserInfo().getUser_uid()
                        )
                            .p(
                                "blackUserId", model?.user_uid
                            )
                    )
                )
            val post = Post<String>("https://chat-server.example:8080/MyControllerJSON2") {
                json(GsonUtils.toJson(data))
            }.await()
            // Only the exact code string "200" counts as success. Any other reply leaves the
            // state, the switch and the event bus unchanged and shows nothing.
            if (JSONObject.parseObject(post).getString("code") == "200") {
                // The state is flipped before the toast, the switch and the event, so all three
                // reflect the new state.
                isBlackList = !isBlackList
                showSuccessToast(if (isBlackList) "已加入黑名单" else "已解除黑名单")
                findViewById<SwitchButton>(R.id.switch_black_list).isChecked = isBlackList
                if (isBlackList) {
                    // Other listeners get the target uid, or "" if model is null, under an event
                    // name that matches the new state.
                    BusUtils.post("ADD_BLACK_LIST", model?.user_uid ?: "")
                } else {
                    BusUtils.post("REMOVE_BLACK_LIST", model?.user_uid ?: "")
                }

            }
        }


    }

    /**
     * Deletes the contact on the server and then cleans up local state in onPostExecute.
     */
    inner class DeleteFriendAsync : NewAsyncTask<Any?, Int?, DataFromServer>() {
        /**
         * The vararg argument is ignored; the uid comes from the outer activity's model.
         */
        override fun doInBackground(vararg parems: Any?): DataFromServer {
            return HttpRestHelper.submitDeleteFriendToServer(
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid(),
                model?.user_uid
            )
        }


        override fun onPostExecute(dfs: DataFromServer) {
            try {
                if (dfs.isSuccess) {
                    val alarmsProvider =
                        MyApplication.getInstance2().getIMClientManager().getAlarmsProvider()
                    // Looks up the contact's alarm entry and removes it before the friend-list
                    // entry.
                    val alarmIndex: Int = alarmsProvider.getAlarmIndex(4, model?.user_uid)
                    MyApplication.getInstance2().getIMClientManager().getAlarmsProvider()
                        .removeAlarm(self(), alarmIndex, true, true, true)
                    val fp =
                        MyApplication.getInstance2().getIMClientManager().getFriendsListProvider()

                    if (fp != null) {
                        // The success toast appears only when the friend list actually held and
                        // removed this uid.
                        if (fp.remove(model?.user_uid))
                            showSuccessToast("删除成功!")
                    }
                    // Opens the main screen through an implicit intent whose action is the package
                    // name plus ".main".
                    val intent = Intent(getPackageName() + ".main")
                    startActivity(intent)
                } else {
                    showSuccessToast("删除失败" + dfs.returnValue)
                }
            } catch (e: Exception) {
                showSuccessToast("删除失败")
            }
        }
    }
}
