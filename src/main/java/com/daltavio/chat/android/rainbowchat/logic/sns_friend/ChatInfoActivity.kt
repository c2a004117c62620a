/*
 * Shows and edits the chat settings for one contact, whose uid is held in id_2. onCreate sets up
 * the layout and click handlers, but no data is shown until onResume. onResume queries the server
 * and stores the result either in the friends list or in the contact's alarm entry. refreshToView
 * then reads the name, avatar, mute state and pin state back from those local providers. id_2 and
 * nickname must both be set before refreshToView runs, or the screen closes. Each click handler
 * makes its view unclickable for 1000 ms to absorb repeated taps.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.LogUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.AlarmsProvider
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.search.content.MsgSummaryContent
import com.daltavio.chat.android.rainbowchat.logic.search.model.MsgSummarySearchResult
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.daltavio.chat.android.rainbowchat.utils.isChatMsgToneOpen
import com.daltavio.chat.android.rainbowchat.utils.setChatMsgToneOpen
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.daltavio.chat.module_base.utils.showTipDialog
import com.daltavio.chat.module_base.view.SwitchButton
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.DataLoadingAsyncTask2
import com.selsatec.epc.common.util.CommonUtils
import com.selsatec.framework.dto.DataFromServer
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

class ChatInfoActivity : BaseActivity() {
    /**
     * Uid of the contact, used as the key for every provider call, the server query and the screen
     * launches. While it is empty, refreshToView treats the screen's data as invalid.
     */
    @JvmField
    var id_2: String = ""

    /**
     * 当前处于聊天界面中的好友/群的昵称。
     */
    @JvmField
    var nickname: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_chat_info)

        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("聊天设置")
        // Handlers are attached only once, while the data behind them is refreshed on every
        // resume.
        initListener()
    }


    override fun onResume() {
        super.onResume()
        // The query runs each time the screen comes to the front, so changes made elsewhere (for
        // example on the profile page) are shown on return. The views update only after a response
        // is parsed.
        queryFriendInfo()
    }

    private fun initListener() {
        // The same pattern is used by every handler: disable the view, act, then make it clickable
        // again 1000 ms later.
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            it.isClickable = false
            finish()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

        findViewById<AppCompatImageView>(R.id.iv_head).setOnClickListener {
            it.isClickable = false
            //跳到用户资料页
            QueryFriendInfo.gotoWatchUserInfo(self(), id_2, getFriendInfo())
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        findViewById<AppCompatTextView>(R.id.tv_find_chat_record).setOnClickListener {
            it.isClickable = false
            val intent = MsgSummaryContent.createSearhMsgDetailIntent(
                    self(), null, MsgSummarySearchResult().apply {
                chatType = 0
                dataId = id_2
            })
            startActivity(intent)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).setOnClickListener {
            it.isClickable = false
            // The row's selected flag is the source of truth and means the message tone is off.
            // For example, a contact with the tone open starts unselected; a tap selects the row,
            // stores setChatMsgToneOpen(false, id_2) and checks the switch.
            findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected =
                    !findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected
            setChatMsgToneOpen(!findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected, id_2)
            findViewById<SwitchButton>(R.id.switch_message_no_disturbing).setChecked(findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        findViewById<AppCompatTextView>(R.id.tv_top_chat).setOnClickListener {
            it.isClickable = false
            findViewById<AppCompatTextView>(R.id.tv_top_chat).isSelected =
                !findViewById<AppCompatTextView>(R.id.tv_top_chat).isSelected
            // it is the tv_top_chat view, so it.isSelected is the value just flipped. The type
            // code is 4 when isFriend is true and 8 otherwise. The title passed is whatever
            // tv_name currently shows.
            AlarmsProvider.doSetAlwaysTopNow(
                    self(), it.isSelected,
                    if (isFriend()) 4 else 8,
                    id_2,
                    findViewById<AppCompatTextView>(R.id.tv_name).text.toString()
            )
            findViewById<SwitchButton>(R.id.switch_top_chat).setChecked(findViewById<AppCompatTextView>(R.id.tv_top_chat).isSelected)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

        findViewById<AppCompatTextView>(R.id.tv_clear_chat_record).setOnClickListener {
            it.isClickable = false
            showTipDialog(
                    self(),
                    "是否清空聊天记录",
                    "取消",
                    null,
                    "清空",
                    View.OnClickListener {
                        // Runs only from the dialog's "清空" button; the "取消" button has a null
                        // listener and clears nothing.
                        clearHistory(
                                self(),
                                if (isFriend()) 4 else 8,
                                id_2
                        )
                    }
            )
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        findViewById<AppCompatTextView>(R.id.tv_report).setOnClickListener {
            it.isClickable = false
            ARouterPath.launchReportUserActivity(self(), id_2)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        findViewById<AppCompatImageView>(R.id.iv_create_group).setOnClickListener {
            it.isClickable = false
            // Non-friends get a dialog instead, and confirming it opens the profile page, where
            // the user can add the contact as a friend.
            if (isFriend())
                ARouterPath.launchCreateGroupActivity(this, id_2)
            else {
                showTipDialog(this, "对方还不是你的好友，无法创建群聊。点击'确认'按钮进入用户资料页面，可进行加好友操作！") {
                    QueryFriendInfo.gotoWatchUserInfo(self(), id_2, getFriendInfo())
                }
            }
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    internal fun refreshToView() {
        // Either field being empty leads to the else branch: an error toast, a log line and
        // finish().
        if (id_2.isNotEmpty() && nickname.isNotEmpty()) {
            // The default avatar is set first, so it stays in place whenever no avatar file name
            // is found below.
            findViewById<AppCompatImageView>(R.id.iv_head).setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
            var avatarFileName: String?
            val ri = getFriendInfo()
            // A roster entry supplies the remark-aware name and avatar. If that entry has no
            // avatar file name, the plain nickname and the alarm entry's extra1 (type 8) are used
            // instead, just as when no roster entry exists.
            if (ri != null) {
                findViewById<AppCompatTextView>(R.id.tv_name).text = ri.nickNameWithRemark
                avatarFileName = ri.userAvatarFileName
                if (avatarFileName == null) {
                    findViewById<AppCompatTextView>(R.id.tv_name).text = nickname
                    avatarFileName = imc().alarmsProvider.getExtra1String(8, id_2)
                }
            } else {
                findViewById<AppCompatTextView>(R.id.tv_name).text = nickname
                avatarFileName = imc().alarmsProvider.getExtra1String(8, id_2)
            }

            // The image is loaded only for a non-empty file name.
            if (!CommonUtils.isStringEmpty(avatarFileName)) {
                ImageCacheLoader.loadAvatarImgWithGlide(this, avatarFileName, findViewById<AppCompatImageView>(R.id.iv_head), 12, R.drawable.default_avatar_for_contact_40dp_21pxround, true, false)
            }

            // 是否开启了消息提示
            findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected = !isChatMsgToneOpen(id_2)
            // The switch is disabled, so it only mirrors the row's selected state; the state is
            // changed through the row's click handler.
            findViewById<SwitchButton>(R.id.switch_message_no_disturbing).isEnabled = false
            findViewById<SwitchButton>(R.id.switch_message_no_disturbing).setChecked(findViewById<AppCompatTextView>(R.id.tv_message_no_disturbing).isSelected)
            findViewById<SwitchButton>(R.id.switch_message_no_disturbing).setEnableEffect(true)
            //是否开启了消息置顶
            findViewById<AppCompatTextView>(R.id.tv_top_chat).isSelected = imc().alarmsProvider.isAlwaysTop4Single(id_2)
            findViewById<SwitchButton>(R.id.switch_top_chat).isEnabled = false
            findViewById<SwitchButton>(R.id.switch_top_chat).setChecked(findViewById<AppCompatTextView>(R.id.tv_top_chat).isSelected)
            findViewById<SwitchButton>(R.id.switch_top_chat).setEnableEffect(true)
        } else {
            showErrorToast(R.string.general_invalid_data)
            LogUtils.w("无效的数据：id=$id_2, nickname=$nickname")
            finish()
        }
    }


    /**
     * Any exception from the provider gives null, the same result as a uid that is not in the
     * roster.
     */
    internal fun getFriendInfo(): RosterElementEntity? {
        var ri: RosterElementEntity? = null
        try {
            ri = imc().friendsListProvider.getFriendInfoByUid2(id_2)
        } catch (e: Exception) {
            ri = null
        }

        return ri
    }

    internal fun isFriend(): Boolean {
        var result = false
        try {
            // If the lookup throws, the result is false. The contact is then handled as a
            // non-friend: type 8 is used and group creation is refused.
            result = imc().friendsListProvider.isUserInRoster2(id_2)
        } catch (e: Exception) {
            result = false
        }

        return result
    }


    internal fun clearHistory(c: Context, alarmType: Int, dataId: String) {
        // The task shows the "处理中" progress text while running and reports its outcome with a
        // toast.
        object : DataLoadingAsyncTask2<Any, Int, Boolean>(c, "处理中，请稍候..") {

            override fun doInBackground(vararg uris: Any): Boolean {
                var resultFlag = false
                try {
                    val ap = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider()
                    // A null alarms provider leaves the history untouched and returns false, which
                    // shows the failure toast.
                    if (ap != null) {
                        // 清空数据库指定消息的所有聊天消息记录
                        AlarmsProvider.clearHistoryMessages(c, alarmType, dataId, true, true)
                        // 将将该条聊天提醒项上显示的简短消息内容也一起更新掉
                        ap.updateAlarmContentAndTime(alarmType, dataId, null, -1, true)

                        resultFlag = true
                    }
                } catch (e: Exception) {
                    // Any exception is logged and turns into a false result instead of being
                    // rethrown.
                    LogUtils.w(e)
                }
                return resultFlag
            }

            override fun onPostExecuteImpl(result: Any) {
                // result is the Boolean returned by doInBackground.
                if (result as Boolean)
                    showSuccessToast("聊天记录清空成功")
                else
                    showErrorToast("清空失败，请稍后再试")
            }
        }.execute()
    }


    /**
     * 查询此好友的详细信息。
     */
    private fun queryFriendInfo() {
        object : DataLoadingAsyncTask2<Any, Int, DataFromServer>(self(), false) {

            override fun doInBackground(vararg params: Any): DataFromServer {
                val dfs = HttpRestHelper.submitGetFriendInfoToServer(false, null, id_2)
                return dfs
            }

            override fun onPostExecuteImpl(jsonOfResult: Any) {
                // A null parse result ends the callback without any view refresh, so the screen
                // keeps whatever it showed before.
                val rosterElementEntity = HttpRestHelper.parseGetFriendInfoFromServer(jsonOfResult as String?)
                if (rosterElementEntity != null) {
                    val fp = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider()
                    // Uids in the roster have their cached friend entry replaced. Any other uid
                    // has its alarm entry's title and extra1 set to the nickname and avatar file
                    // name under type 8, which is exactly where refreshToView reads non-friend
                    // data from.
                    if (fp != null && fp.isUserInRoster2(rosterElementEntity.getUser_uid())) {
                        // 更新本地好友信息数据缓存
                        fp.putFriend(rosterElementEntity)
                    } else {
                        val ap = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider()
                        if (ap != null) {
                            ap!!.updateAlarmTitleAndExtra1(8, rosterElementEntity.getUser_uid(), rosterElementEntity.getNickname(), rosterElementEntity.getUserAvatarFileName(), true)
                        }
                    }
                    // The view is redrawn only after the local stores are updated, so
                    // refreshToView reads the fresh values.
                    refreshToView()
                }
            }
        }.execute()
    }

}
