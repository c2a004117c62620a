/*
 * Lets the user pick people to invite into the group identified by gId, then submits them.
 * onCreate builds the list adapter, wires the listeners and starts the request that fills the
 * list. search filters a snapshot of that list, and item clicks toggle selection while keeping
 * selectList, the row checkmark and the summary labels in step. The shared state is the adapter
 * data, originalList as the unfiltered snapshot and selectList as the picked members;
 * getSelectedItemsSimple turns the picked members into rows for OperationsAsyncTask. initAdapter
 * must run before initListener, because initListener registers the item click on listAdapter.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GChatDataHelper
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.module_base.utils.coloredStringForSearch
import com.daltavio.chat.module_base.utils.getEmptyView
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.DataLoadingAsyncTask2
import com.selsatec.epc.common.util.CommonUtils
import com.selsatec.framework.dto.DataFromClient
import com.selsatec.framework.dto.DataFromServer
import java.util.Locale
import kotlinx.android.synthetic.main.activity_invite_group.*
import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

class InviteGroupActivity : BaseActivity() {

    /**
     * Group id used by the load request, new member entries and the submission.
     * InviteGroupActivity$$ARouter$$Autowired fills it from the intent extras, and loadGroupList
     * reads it in onCreate, so it must be set by then.
     */
    @JvmField
    var gId: String = ""
    internal lateinit var listAdapter: BaseQuickAdapter<GroupMemberEntity, BaseViewHolder>
    /**
     * Members picked so far, in click order. Its size is capped at maxSelectNum, and it drives the
     * summary labels and the submission.
     */
    internal val selectList = ArrayList<GroupMemberEntity>()
    /**
     * Unfiltered snapshot of the adapter data. It stays empty until the first search, and it is
     * used to restore the full list when the query is cleared.
     */
    internal val originalList = ArrayList<GroupMemberEntity>()

    /**
     * Selection cap checked on each click. With 500, the 501st pick is refused while deselection
     * still works.
     */
    internal var maxSelectNum = 500

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_group)
        topBar.setTitle("邀请入群")
        initAdapter()
        initListener()

        loadGroupList()
    }

    private fun initAdapter() {
        val discoverRv = findViewById<RecyclerView>(R.id.recyclerView)
        listAdapter =
                object : BaseQuickAdapter<GroupMemberEntity, BaseViewHolder>(R.layout.item_create_group_list) {
                    override fun convert(holder: BaseViewHolder, item: GroupMemberEntity) {
                        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
                        val ivIsChoose = holder.getView<ImageView>(R.id.iv_choose)
                        // Highlighting applies only while the search box has text. search sets
                        // keyword on matched entities and nothing clears it, so without this check
                        // a stale keyword would still color rows after the query is erased.
                        if (item.getKeyword() != "" && et_input.length() > 0) {
                            // A 6-character keyword equal to the uid means the row matched by id,
                            // so the id line is highlighted. For example, keyword "a1b2c3" on uid
                            // "a1b2c3" colors "ID:a1b2c3"; otherwise the nickname is highlighted.
                            if (item.getKeyword().length == 6 && item.getUser_uid() == item.getKeyword()) {
                                holder.setText(R.id.tv_name, item.getNickname())
                                val content = ("ID:" + item.getUser_uid())
                                holder.setText(
                                        R.id.tv_content,
                                        coloredStringForSearch(content, item.getKeyword(), R.color.c_3175ef)
                                )
                            } else {
                                holder.setText(
                                        R.id.tv_name,
                                        coloredStringForSearch(item.getNickname(), item.getKeyword(), R.color.c_3175ef)
                                )
                                holder.setText(R.id.tv_content, "示例ID：" + item.getUser_uid())
                            }
                        } else {
                            holder.setText(R.id.tv_name, item.getNickname())
                            holder.setText(R.id.tv_content, "示例ID：" + item.getUser_uid())
                        }
                        ivIsChoose.setSelected(item.isSelected())
                        // Clearing any pending Glide request and resetting to the default avatar
                        // keeps a recycled row from showing the previous item's image. The real
                        // avatar loads only when a file name is present.
                        Glide.with(context).clear(ivAvatar)
                        ivAvatar.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
                        if (!CommonUtils.isStringEmpty(item.getUserAvatarFileName(), true)) {
                            ImageCacheLoader.loadAvatarImgWithGlide(
                                    context,
                                    item.getUserAvatarFileName(),
                                    ivAvatar,
                                    10,
                                    R.drawable.default_avatar_for_contact_40dp_21pxround,
                                    false,
                                    false
                            )
                        }
                    }
                }
        discoverRv.adapter = listAdapter
        discoverRv.layoutManager = LinearLayoutManager(this.self())
        discoverRv.setHasFixedSize(true)
        listAdapter.setEmptyView(
                getEmptyView(discoverRv,
                        text = "暂无好友可邀请"
                )
        )
    }

    private fun initListener() {
        topBar.addLeftBackImageButton().apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    // Clicks are disabled at once and re-enabled by ReenableClickRunnable after
                    // 1000 ms, so a quick double tap cannot fire twice. The other buttons below
                    // use the same lock.
                    isClickable = false
                    finish()
                    postDelayed(
                            ReenableClickRunnable(this@apply),
                            1000L
                    )
                }
            })
        }
        et_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, including the clear button's setText(""), so the clear icon
            // and the filtered list always follow the box's current text.
            override fun afterTextChanged(editable: Editable?) {
                iv_clear.visibility = if (et_input.length() > 0) View.VISIBLE else View.GONE
                search()
            }
        })
        iv_clear.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    isClickable = false
                    // Setting empty text triggers afterTextChanged, which hides this icon and lets
                    // search restore the full list.
                    et_input.setText("")
                    postDelayed(
                            ReenableClickRunnable(this@apply),
                            1000L
                    )
                }
            })
        }

        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position)
            // Entities flagged as not editable cannot be toggled in either direction.
            if (!item.isEditable) {
                showErrorToast("该用户不可取消勾选")
                return@setOnItemClickListener
            }
            val isSelected = item.isSelected
            if (!isSelected) {
                // The cap is checked only when adding: at exactly maxSelectNum picks, a new
                // selection is refused.
                if (selectList.size == maxSelectNum) {
                    showErrorToast("最多选择${maxSelectNum}人")
                    return@setOnItemClickListener
                }
                item.isSelected = true
                selectList.add(item)
            } else {
                item.isSelected = false
                selectList.remove(item)
            }
            // Only this row's checkmark view is updated, instead of rebinding the row.
            // getViewByPosition may give null, hence the safe call.
            val viewByPosition =
                    listAdapter.getViewByPosition(position, R.id.iv_choose) as ImageView?
            viewByPosition?.setSelected(item.isSelected)
            setSelectNum()
            // While a query is active, this replaces the first originalList entry with the same
            // uid by the clicked item, so the full list shown after clearing search carries its
            // selection state.
            if (et_input.length() > 0) {
                for (index in originalList.indices) {
                    val entity = originalList[index]
                    if (entity.getUser_uid() == item.getUser_uid()) {
                        originalList[index] = item
                        break
                    }
                }
            }
        }
        tv_select_num.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    isClickable = false
                    postDelayed(
                            ReenableClickRunnable(this@apply),
                            1000L
                    )
                }
            })
        }
        bt_create.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    isClickable = false
                    // Submits the current selectList through OperationsAsyncTask.
                    OperationsAsyncTask().execute()
                    postDelayed(
                            ReenableClickRunnable(this@apply),
                            1000L
                    )
                }
            })
        }
    }

    private fun search() {
        // The snapshot is taken only on a call that finds originalList empty. Later calls filter
        // that snapshot rather than the adapter's current data.
        if (originalList.size == 0) {
            originalList.addAll(listAdapter.data)
        }
        // The query is lower-cased with the default locale and compared with lower-cased
        // nicknames, so "li" matches "Lily". A uid matches only by exact equality with a
        // 6-character query.
        val searchStr =
                et_input.text.toString().toLowerCase(Locale.getDefault())
        if (searchStr.isEmpty()) {
            // An empty query shows the whole snapshot again.
            listAdapter.setList(originalList)
            return
        }
        val filteredList = ArrayList<GroupMemberEntity>()
        originalList.forEach { entity ->
            if (entity.getNickname().toLowerCase(Locale.getDefault())
                            .contains(searchStr) || (searchStr.length == 6 && entity.getUser_uid() == searchStr)
            ) {
                // convert uses the keyword stored on each match for highlighting.
                entity.keyword = searchStr
                filteredList.add(entity)
            }
        }
        listAdapter.setList(filteredList)
    }

    /**
     * Joins each pick's display name from GroupsProvider.getNickNameInGroup with "、", and
     * take(length - 1) drops the trailing separator, so picks A and B give "A、B、" and then "A、B".
     * With no picks the text is cleared. The count label and the button are also refreshed, for
     * example "确认2/500".
     */
    fun setSelectNum() {
        if (selectList.size == 0) {
            tv_content.setText("")
        } else {
            var text = ""
            selectList.forEach {
                text += GroupsProvider.getNickNameInGroup(it.getNickname(), it.getNickname_ingroup())
                text += "、"
            }
            tv_content.setText(text.take(text.length - 1))
        }
        tv_select_num.text = "已选择" + selectList.size + "人"
        bt_create.setText("确认" + selectList.size + "/" + maxSelectNum)
    }

    private fun loadGroupList() {
        // The request ids are passed as given, and gId is the payload, so gId must already be set.
        val dataFromClient: DataFromClient = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(25)
                .setActionId(9)
                .setNewData(gId)
        // The members come back as a POST (LoadGroupList.kt), and only friends who are not members
        // are listed.
        scopeNetLife {
            loadGroupList(this@InviteGroupActivity, dataFromClient)
        }.catch {
            showErrorToast("群成员列表加载失败，请重试")
            finish()
        }
    }

    /**
     * Maps a roster entry to an unselected member bound to this gId, with its uid, nickname and
     * avatar; a null entry yields null. keyword is not set, so such entries show unhighlighted
     * until a search matches them.
     */
    internal fun constructFromRosterElement(ree: RosterElementEntity?): GroupMemberEntity? {
        ree?.let {
            val rosterElementInGroup = GroupMemberEntity()
            rosterElementInGroup.g_id = gId
            rosterElementInGroup.user_uid = ree.user_uid
            rosterElementInGroup.nickname = ree.nickname
            rosterElementInGroup.isSelected = false
            rosterElementInGroup.userAvatarFileName = ree.userAvatarFileName
            return rosterElementInGroup
        }
        return null
    }

    /**
     * Each selected member becomes a row of [g_id, user_uid, nickname], in selection order. With
     * nothing selected, the result is empty.
     */
    private fun getSelectedItemsSimple(): ArrayList<ArrayList<Any>> {
        val finalResult = ArrayList<ArrayList<Any>>()
        for (member in selectList) {
            val row = ArrayList<Any>()
            row.add(member.getG_id())
            row.add(member.getUser_uid())
            row.add(member.getNickname())
            finalResult.add(row)
        }
        return finalResult
    }

    /**
     * 同步任务。提交变更后的群成员清单至服务端。
     */
    internal inner class OperationsAsyncTask :
            DataLoadingAsyncTask2<Any, Int, DataFromServer>(
                    this@InviteGroupActivity,
                    StringUtils.getString(R.string.general_submitting)
            ) {
        /**
         * Performs the submission with the local user's uid, their nickname in this group, gId and
         * the selected rows.
         */
        override fun doInBackground(vararg params: Any): DataFromServer {
            return HttpRestHelper.submitInviteToGroupToServer(
                    "0",
                    imc().getLocalUserInfo().getUser_uid(),
                    GroupsProvider.getMyNickNameInGroupEx(gId),
                    gId,
                    getSelectedItemsSimple()
            )
        }

        /**
         * The result is read as a String, and only "1" counts as success. On success, a copy of
         * selectList is written as a local system notice in the group chat, INVITE_GROUP_REFRESH
         * is posted on BusUtils, and the screen closes. Any other value shows a failure toast and
         * keeps the selection for another try.
         */
        override fun onPostExecuteImpl(result: Any) {
            if ("1" == result as String) {
                val members = ArrayList<GroupMemberEntity>()
                for (memberEntity in selectList) {
                    members.add(memberEntity)
                }
                val gInfoFromLocalCache =
                        imc().getGroupsProvider()
                                .getGroupInfoByGid(gId)

                // 本地人界面提示框：自已邀请他人成功
                GChatDataHelper.addSystemInfo_inviteMembersSuccessForLocalUser(
                        this@InviteGroupActivity,
                        members,
                        gId,
                        gInfoFromLocalCache.getGroupWithNoteName()
                )
                BusUtils.post("INVITE_GROUP_REFRESH")
                showSuccessToast("邀请成功！")
                finish()
            } else {
                showErrorToast(R.string.general_faild)
            }
        }
    }
}
