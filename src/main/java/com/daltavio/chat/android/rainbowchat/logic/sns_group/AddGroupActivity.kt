/*
 * Looks up one group by id for a given user, shows its avatar, name and member count, and lets the
 * user enter the group chat or join it. On create, a posted request carrying the login token fills
 * the groupEntity field, and two flags in the reply decide the button's text and whether it is
 * shown. Clicking the button runs OperationsAsyncTask only while its text reads "加入群聊"; any other
 * text opens the group chat straight away. After a successful join, the task updates the cached
 * group, records a system message, refreshes group info and opens the chat.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.main.SchemeActivity
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.android.rainbowchat.utils.IntentFactory
import com.daltavio.chat.android.rainbowchat.utils.getDefaultLoginName
import com.daltavio.chat.module_base.dialog.TipDialog
import com.daltavio.chat.module_base.entity.AddGroupModel
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.DataLoadingAsyncTask2
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.selsatec.framework.dto.DataFromServer
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_add_group.*
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity

class AddGroupActivity : BaseActivity() {
    @JvmField
    @Autowired
    var gId: String = ""
    @JvmField
    @Autowired
    var userId: String = ""
    /**
     * Stays null until the lookup returns a group. The click handler and the join task read it
     * afterwards, so it is used with safe calls.
     */
    private var groupEntity: GroupEntity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_group)
        initListener()

        // scopeDialog keeps a loading dialog up while this coroutine runs the request, and ends it
        // with the screen.
        scopeDialog {
            val dto = DataFromClient.n().setProcessorId(1016).setJobDispatchId(3).setActionId(8)
                .setToken(getDefaultLoginName()?.loginUserToken)
                .setUserId(getDefaultLoginName()?.loginUserId)
            val map = RestHashMap.n().p("gid",gId).p("userId",userId)
            dto.setNewData(GsonUtils.toJson(map))
            // await suspends until the reply is parsed. A null model or a model without a group
            // falls through to the "group not found" dialog.
            val model = Post<AddGroupModel?>("https://im.example:8080/MyControllerJSON2") {
                json(GsonUtils.toJson(dto))
            }.await()
            if (model?.groupEntity != null) {
                groupEntity = model.groupEntity
                ImageCacheLoader.loadGroupImgWithGlide(
                    Glide.with(this@AddGroupActivity),
                    gId, iv_head, 7, false, -1
                )
                // The membership flag is tested first, so a current member always gets the enter
                // text even when containsFlag is also set.
                if (model.tokenUserIdIsInGroupFlag) {
                    bt_add.setVisibility(View.VISIBLE)
                    // Changing the text is what steers the click handler away from the join task,
                    // because that handler compares against this label.
                    bt_add.setText("进入群聊")
                    tv_tip.setVisibility(View.VISIBLE)
                    tv_name.setText(groupEntity!!.getG_name())
                    tv_count.setText("(" + groupEntity!!.getG_member_count() + "人)")
                } else if (model.containsFlag) {
                    bt_add.setVisibility(View.VISIBLE)
                    tv_name.setText(groupEntity!!.getG_name())
                    tv_count.setText("(" + groupEntity!!.getG_member_count() + "人)")
                } else {
                    // Neither flag set: the button is hidden and only a message shows, so the user
                    // can take no action here.
                    bt_add.setVisibility(View.GONE)
                    tv_name.setText("该二维码分享者已离开群聊，无法加入")
                }

            }else{
                showTipDialog()
            }
        }
    }

    private fun initListener() {
        topBar.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // Clicks are disabled for one second to absorb repeated taps during the finish.
                it.setClickable(false)
                finish()
                it.postDelayed(Runnable { run { it.setClickable(true) } }, 1000)
            }
        })


        bt_add.setSelected(true)
        bt_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                it.setClickable(false)
                // The choice rests on the visible label; the join path runs only when it equals
                // "加入群聊" exactly.
                if (bt_add.text == "加入群聊") {
                    OperationsAsyncTask().execute()
                } else {
                    startActivity(
                        IntentFactory.createGroupChatIntent(
                            self(), gId,
                            groupEntity?.groupWithNoteName
                        )
                    )
                    finish()
                }
                it.postDelayed(Runnable { run { it.setClickable(true) } }, 1000)
            }
        })
    }

    private fun showTipDialog() {
        XPopup.Builder(this )
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                TipDialog(
                    this , "该群不存在或者已解散", "",
                    null, "知道了"
                ) { finish() }
            ).show()

    }

    /**
     * Runs the join request off the main thread with a submitting dialog, then updates local state
     * on the result.
     */
    inner class OperationsAsyncTask :
        DataLoadingAsyncTask2<Any?, Int?, DataFromServer>(
            this@AddGroupActivity,
            StringUtils.getString(R.string.general_submitting)
        ) {
        override fun doInBackground(vararg params: Any?): DataFromServer {
            // Submits the rows built by selectedItemsSimple, with the member's in-group nickname
            // from the loaded group, if any.
            val dfs: DataFromServer = HttpRestHelper.submitInviteToGroupToServer(
                "1",
                userId, groupEntity?.nickname_ingroup, gId, selectedItemsSimple
            )
            return dfs
        }

        override fun onPostExecuteImpl(result: Any) {

            // The result is cast to String; only "1" counts as success, and anything else shows
            // the failure toast.
            if ("1" == result as String) {
                var member = groupEntity?.g_member_count
                // Example: a count of "5" becomes 5, is incremented to 6 and is stored back as
                // "6". With no group, the count starts at 0 and the setter is skipped by the safe
                // call.
                var count = if (groupEntity!=null && member!=null)  member.toInt() else 0
                groupEntity?.setG_member_count((++count).toString())
                // 把群聊信息缓存下来
                MyApplication.getInstance2().getIMClientManager().groupsProvider.putGroup(
                    groupEntity
                )

                GChatDataHelper.addSystemInfo_scanQrcodeJoinGroupSuccess(
                    this@AddGroupActivity,
                    groupEntity?.nickname_ingroup,
                    gId, groupEntity?.groupWithNoteName
                )

                // 刷新群聊信息界面
                GroupInfoActivity.updateGroupInfo(this@AddGroupActivity, gId)

                // 跳转至新的群聊天
                startActivity(
                    IntentFactory.createGroupChatIntent(
                        self(), gId,
                        groupEntity?.groupWithNoteName
                    )
                )
                // 关闭自已
                showSuccessToast("已加入群聊！")
                finish()
            } else {
                showErrorToast(R.string.general_faild)
            }
        }
    }

    /**
     * Builds a single row of [gId, current user uid, current user nickname] from lu(), wrapped in
     * an outer list for the submit call.
     */
    private val selectedItemsSimple: ArrayList<ArrayList<Any>>
        get() {
            val itemsToSave = ArrayList<ArrayList<Any>>()
            val itemStruct = ArrayList<Any>()

            itemStruct.add(gId)
            itemStruct.add(lu().user_uid)
            itemStruct.add(lu().nickname)

            itemsToSave.add(itemStruct)
            return itemsToSave
        }

    override fun onDestroy() {
        super.onDestroy()
        // Also closes SchemeActivity, so leaving this screen does not return to it.
        ActivityUtils.finishActivity(SchemeActivity::class.java)
    }
}
