/*
 * Lets the user edit the remark name of one friend. onCreate looks the friend up in the local
 * roster by the injected id and prefills the input, or closes the screen when no entry exists. The
 * confirm button starts DataAsyncTask, which sends the trimmed text to the server in the
 * background. On a "1" result, the kept roster entry, the matching alarm title and a bus event are
 * updated before the screen closes.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.StringUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.android.rainbowchat.utils.ToolKits
import com.daltavio.chat.module_base.utils.setOnSingleClickListener
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.DataLoadingAsyncTask2
import com.selsatec.framework.dto.DataFromServer
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

/**
 * 朋友资料中的个人备注名修改界面。
 */
class FriendRemarkEditActivity : BaseActivity() {
    /**
     * 本界面好友资料存放在此
     */
    private var model: RosterElementEntity? = null

    // 由ARouter按"id"注入的好友uid
    @JvmField
    var id: String? = null

    /**
     * Relies on the id field already being set, because the roster lookup below uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_remark_edit)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("修改备注")

        initListener()

        // The entry found here is kept as model and is the object changed after a successful
        // update.
        val rosterProvider = imc().friendsListProvider
        val localFriendInfo: RosterElementEntity? = rosterProvider.getFriendInfoByUid2(
            id
        )
        if (localFriendInfo != null) {
            model = localFriendInfo
            // Prefills the current remark and puts the cursor at its end, so typing continues
            // after the existing text.
            findViewById<AppCompatEditText>(R.id.et_content)
                .setText(model!!.friendRemark)
            if (findViewById<AppCompatEditText>(R.id.et_content)
                    .getText() != null
            ) {
                findViewById<AppCompatEditText>(R.id.et_content).setSelection(
                    findViewById<AppCompatEditText>(R.id.et_content).length()
                )
            }
            findViewById<AppCompatEditText>(R.id.et_content).requestFocus()
        } else {
            // With no roster entry there is nothing to edit, so the screen warns and closes.
            showErrorToast(
                R.string.sns_friend_remark_edit_hint_for_invalide_data
            )
            finish()
        }
    }

    private fun initListener() {
        val backButton: QMUIAlphaImageButton =
            findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        backButton.setOnSingleClickListener { finish() }
        findViewById<AppCompatButton>(R.id.bt_confirm).isSelected = true

        // An AsyncTask instance can run only once, so each tap creates a new task.
        findViewById<AppCompatButton>(R.id.bt_confirm).setOnSingleClickListener {
            val task =
                DataAsyncTask()
            task.execute()
        }
    }

    /**
     * Carries out the remark update off the main thread. It is given this screen and a submitting
     * message.
     */
    inner class DataAsyncTask :
        DataLoadingAsyncTask2<Any, Int, DataFromServer>(
            self(),
            StringUtils.getString(R.string.general_submitting)
        ) {
        override fun doInBackground(vararg params: Any): DataFromServer {
            val localUser =
                MyApplication.getInstance2().imClientManager.localUserInfo
            // Without a logged-in user, no request is sent.
            if (localUser != null) {
                //先trim下
                val content: String =
                    findViewById<AppCompatEditText>(R.id.et_content)
                        .getText()
                        .toString().trim { it <= ' ' }
                // Sends the new remark with the local user's uid and the friend id. The trim drops
                // leading and trailing characters up to and including space, so "  Bob " becomes
                // "Bob".
                return HttpRestHelper.submitRosterRemarkModifyToServer(
                    content,
                    "",
                    "",
                    localUser.user_uid,
                    id
                )
            } else {
                // Shows the fatal-error alert and returns a default failed result instead of a
                // server reply.
                ToolKits.fetalErrorAlert(context)
                val dfs = DataFromServer.createDefaultFailed()
                return dfs
            }
        }

        override fun onPostExecuteImpl(result: Any) {
            // Only the exact string "1" counts as success. Any other string leads to the failure
            // toast.
            if ("1" == result as String) {
                // model is null only when onCreate found no friend. That path also finishes the
                // screen, so here it is reported as a failure.
                if (model != null) {
                    showSuccessToast(
                        R.string.general_update_successfully
                    )

                    // 更新本地数据
                    model!!.friendRemark =
                        findViewById<AppCompatEditText>(R.id.et_content)
                            .getText()
                            .toString().trim { it <= ' ' }

                    // 更新通知列表中的标题
                    MyApplication.getInstance2()
                        .imClientManager.alarmsProvider
                        .updateAlarmTitle(
                            4,
                            model!!.user_uid,
                            model!!.getNickNameWithRemark(),
                            true
                        )
                    // 通知刷新好友备注
                    BusUtils.post("REFRESH_FRIEND_REMARK", model!!.user_uid)
                    // Before closing, the local remark is set from the input, trimmed again. The
                    // alarm keyed by this friend's uid gets the nickname that includes the remark,
                    // and REFRESH_FRIEND_REMARK is posted with the uid.
                    finish()
                } else {
                    showErrorToast(R.string.general_update_fail)
                }
            } else {
                showErrorToast(R.string.general_update_fail)
            }
        }
    }
}
