/*
 * Shows a group's members in a list and, depending on the routed type, opens a member's profile,
 * lets the user tick members to remove, or lets them pick one member as the new owner. onCreate
 * sets the title and confirm button, then builds the adapter, attaches listeners and starts the
 * asynchronous load, in that order. Search filters a snapshot kept in originalList. selectList and
 * selectModel hold the user's choices, which the confirm button hands to OperationsAsyncTask. That
 * task submits the change in the background and, on a "1" result, records a local system message,
 * posts a bus event and closes the screen.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GChatDataHelper
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.daltavio.chat.module_base.utils.coloredStringForSearch
import com.daltavio.chat.module_base.utils.getEmptyView
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.daltavio.chat.module_base.utils.showTipDialog
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.DataLoadingAsyncTask2
import com.selsatec.epc.common.util.CommonUtils
import com.selsatec.framework.dto.DataFromClient
import com.selsatec.framework.dto.DataFromServer
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity
import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity
import org.json.JSONObject
import java.util.Collections
import java.util.Locale

/**
 * 0 查看群成员
 * 1 选择群成员
 * 2 选择新群主
 */
class GroupMemberActivity : BaseActivity() {

    /**
     * Assigned in initAdapter. Reading it earlier throws UninitializedPropertyAccessException,
     * which is why initListener and loadGroupList run after initAdapter.
     */
    lateinit var listAdapter: BaseQuickAdapter<GroupMemberEntity, BaseViewHolder>

    @JvmField
    @Autowired
    var type: Int = 0

    /**
     * Group id sent with the member-list request and used for the cached group lookup and both
     * submit calls.
     */
    @JvmField
    @Autowired
    var gId: String = ""

    /**
     * The owner's user_uid; loadGroupList uses it only to move the owner to the top of the list.
     */
    @JvmField
    @Autowired
    var gOwnerId: String = ""

    /**
     * The single pick in mode 2. It is compared with rows by user_uid, and tapping the same member
     * again clears it.
     */
    var selectModel: GroupMemberEntity? = null

    /**
     * Members ticked in mode 1, in click order. Each entity's isSelected flag is kept in step with
     * membership here, and this list feeds getSelectedItemsSimple.
     */
    private val selectList = mutableListOf<GroupMemberEntity>()
    /**
     * Snapshot of the full loaded list, taken on the first search that finds data. Once filled it
     * is kept, so later searches filter from it rather than from the already filtered adapter
     * data.
     */
    private val originalList = mutableListOf<GroupMemberEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_member)

        // Mode 0 hides the confirm button, so only row taps do anything. Modes 1 and 2 show it,
        // and its selected state later serves as the enable flag checked in its click handler.
        when (type) {
            0 -> {
                findViewById<AppCompatTextView>(R.id.tv_confirm).apply {
                    visibility = View.GONE
                }
                findViewById<QMUITopBarLayout>(R.id.topBar).apply {
                    setTitle("查看群成员")
                }
            }

            1 -> {
                findViewById<AppCompatTextView>(R.id.tv_confirm).apply {
                    text = "移出群聊"
                    visibility = View.VISIBLE
                }
                findViewById<QMUITopBarLayout>(R.id.topBar).apply {
                    setTitle("移出群成员")
                }
            }

            2 -> {
                findViewById<AppCompatTextView>(R.id.tv_confirm).apply {
                    visibility = View.VISIBLE
                }
                findViewById<QMUITopBarLayout>(R.id.topBar).apply {
                    setTitle("选择新群主")
                }
            }
        }

        // The adapter must exist before listeners attach to it, and loading last means the network
        // result lands in a ready adapter.
        initAdapter()

        initListener()

        loadGroupList()
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            listAdapter = object : BaseQuickAdapter<GroupMemberEntity, BaseViewHolder>(R.layout.item_create_group_list) {
                override fun convert(holder: BaseViewHolder, item: GroupMemberEntity) {
                    val iv = holder.getView<ImageView>(R.id.iv_avatar)
                    val choose = holder.getView<ImageView>(R.id.iv_choose)
                    // Highlighting happens only while the search box has text. search writes
                    // keyword onto the entity and never resets it, so without this check a cleared
                    // search would still show highlights.
                    if (item.keyword != "" && this@GroupMemberActivity.findViewById<AppCompatEditText>(R.id.et_input).length() > 0) {
                        // Mirrors the match rule in search: a six-character keyword equal to the
                        // uid means the row matched by id, so the ID line is coloured. Otherwise
                        // the match came from the nickname, which is coloured instead. Example:
                        // keyword "123456" against uid "123456" colours the ID text.
                        if (item.keyword.length == 6 && item.user_uid == item.keyword) {
                            holder.setText(R.id.tv_name, item.nickname)
                            holder.setText(R.id.tv_uid, ("ID:${item.user_uid}").coloredStringForSearch(item.keyword, R.color.c_3175ef))
                        } else {
                            holder.setText(R.id.tv_name, item.nickname.coloredStringForSearch(item.keyword, R.color.c_3175ef))
                            holder.setText(R.id.tv_uid, "星语ID：${item.user_uid}")
                        }
                    } else {
                        holder.setText(R.id.tv_name, item.nickname)
                        holder.setText(R.id.tv_uid, "星语ID：${item.user_uid}")
                    }

                    // Mode 0 hides the choose icon and mode 1 mirrors the entity's isSelected.
                    // Mode 2 shows the check image only on the row whose user_uid equals
                    // selectModel's, and resource 0 clears the image on every other row.
                    when (type) {
                        0 -> {
                            choose.visibility = View.GONE
                        }

                        1 -> {
                            choose.isSelected = item.isSelected
                        }

                        2 -> {
                            choose.setImageResource(if (selectModel?.user_uid == item.user_uid) R.mipmap.ic_select_1 else 0)
                        }
                    }

                    // Rows are recycled, so any pending Glide load for the previous item is
                    // cancelled and the default avatar is set first. Without this an old avatar
                    // could appear on a reused row.
                    Glide.with(context).clear(iv)
                    iv.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)

                    // An avatar is loaded only for a non-blank file name; otherwise the default
                    // image stays.
                    if (!CommonUtils.isStringEmpty(item.userAvatarFileName, true)) {
                        ImageCacheLoader.loadAvatarImgWithGlide(
                            context,
                            item.userAvatarFileName,
                            iv,
                            10,
                            R.drawable.default_avatar_for_contact_40dp_21pxround,
                            false,
                            false
                        )
                    }
                }
            }
            adapter = listAdapter
            layoutManager = LinearLayoutManager(self())
            setHasFixedSize(true)

            listAdapter.setEmptyView(getEmptyView(this, text = "暂无好友"))
        }
    }

    private fun initListener() {
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            // Clicks are disabled for one second after each tap so a double tap is ignored. The
            // clear and confirm buttons use the same pattern.
            addLeftBackImageButton().setOnClickListener {
                it.isClickable = false
                finish()
                it.postDelayed({ it.isClickable = true }, 1000)
            }
        }

        findViewById<AppCompatEditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit, including the clear button setting empty text, toggles the clear icon
            // and reruns search.
            override fun afterTextChanged(s: Editable?) {
                findViewById<AppCompatImageView>(R.id.iv_clear).apply {
                    visibility = if (this@GroupMemberActivity.findViewById<AppCompatEditText>(R.id.et_input).length() > 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                search()
            }
        })

        findViewById<AppCompatImageView>(R.id.iv_clear).apply {
            setOnClickListener {
                isClickable = false
                // Setting empty text fires afterTextChanged, and search then restores
                // originalList.
                this@GroupMemberActivity.findViewById<AppCompatEditText>(R.id.et_input).setText("")
                postDelayed({ isClickable = true }, 1000)
            }
        }

        // Positions refer to the adapter's current data, which is the filtered list while a search
        // is active.
        listAdapter.setOnItemClickListener { _, _, position ->
            listAdapter.getItem(position).apply {
                when (type) {
                    0 -> {
                        QueryFriendInfo.gotoWatchUserInfo(self(), user_uid, null)
                    }

                    1 -> {
                        // Toggles isSelected and selectList together; remove drops the first
                        // element equal to this entity. The row's icon is then updated directly if
                        // getViewByPosition finds the view, and otherwise convert picks up
                        // isSelected when the row is rebound.
                        if (!isSelected) {
                            isSelected = true
                            selectList.add(this)
                        } else {
                            isSelected = false
                            selectList.remove(this)
                        }
                        (listAdapter.getViewByPosition(position, R.id.iv_choose) as ImageView?)?.isSelected = isSelected
                        findViewById<AppCompatTextView>(R.id.tv_confirm).apply {
                            // Selected while at least one member is ticked, which is what the
                            // confirm handler checks before submitting.
                            isSelected = selectList.size > 0
                        }

                        //如果正在搜索，需要将数据保存到原列表
                        if (findViewById<AppCompatEditText>(R.id.et_input).length() > 0) {
                            // Stores this entity in originalList at the entry with the same
                            // user_uid, so the selection is still there when the search is cleared
                            // and originalList is shown again.
                            for (i in originalList.indices) {
                                if (originalList[i].user_uid == user_uid) {
                                    originalList[i] = this
                                    break
                                }
                            }
                        }
                    }

                    2 -> {
                        // Single selection: tapping the chosen member clears it and tapping
                        // another replaces it. notifyDataSetChanged is used because the previously
                        // checked row must also be redrawn.
                        selectModel = if (selectModel?.user_uid == user_uid) null else this
                        listAdapter.notifyDataSetChanged()
                        findViewById<AppCompatTextView>(R.id.tv_confirm).apply {
                            isSelected = selectModel != null
                        }
                    }
                }
            }
        }

        findViewById<AppCompatTextView>(R.id.tv_confirm).apply {
            setOnClickListener {
                isClickable = false

                // A press does nothing while the button is not selected, meaning nothing is ticked
                // in mode 1 or no new owner is picked in mode 2. The button is re-enabled after
                // one second either way.
                if (this.isSelected) {
                    // Removal submits at once. A transfer asks for confirmation first, and only
                    // the dialog's confirm callback starts the task.
                    if (type == 1) {
                        OperationsAsyncTask().execute()
                    } else {
                        if (selectModel == null) {
                            showErrorToast("请先选择一位新群主")
                        } else {
                            showTipDialog(
                                this@GroupMemberActivity,
                                "确认选择 '" + selectModel?.nickname + "' 为新群主，你将自动放弃群主身份",
                                confirmCallback = object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        OperationsAsyncTask().execute()
                                    }
                                })
                        }
                    }
                }

                postDelayed({ isClickable = true }, 1000)
            }
        }
    }

    private fun search() {
        // The snapshot is taken on the first search, after loadGroupList has filled the adapter.
        // If loading has not finished, nothing is copied and the next search tries again.
        if (originalList.size == 0) {
            //保存原始列表
            originalList.addAll(listAdapter.data)
        }

        // Nicknames are matched case-insensitively by substring, using the default-locale
        // lowercase keyword. A uid must equal the whole keyword, and only six-character keywords
        // are checked against it. Example: "ann" matches nickname "Anna", and "123456" matches uid
        // "123456", but "12345" never matches by id.
        val tempKeyword = findViewById<AppCompatEditText>(R.id.et_input).text.toString().lowercase(Locale.getDefault())
        if (tempKeyword.isEmpty()) {
            listAdapter.setList(originalList)
        } else {
            val searchList = mutableListOf<GroupMemberEntity>()
            for (member in originalList) {
                if (member.nickname.lowercase(Locale.getDefault()).contains(tempKeyword) || (tempKeyword.length == 6 && member.user_uid == tempKeyword)) {
                    // searchList holds the same objects as originalList, so this keyword is
                    // visible through both lists when convert highlights.
                    member.keyword = tempKeyword
                    searchList.add(member)
                }
            }
            listAdapter.setList(searchList)
        }
    }

    private fun loadGroupList() {
        // Request envelope for the member list, with fixed processor, dispatch and action ids and
        // the group id as the payload.
        var dataFromClient: DataFromClient =
            DataFromClient.n().setProcessorId(1016).setJobDispatchId(25).setActionId(9).setNewData(gId)

        // scopeNetLife ties the request to this activity's lifecycle. A null body or any thrown
        // error, including JSON parsing, shows a toast and closes the screen. A response whose
        // success is false leaves the list empty.
        scopeNetLife {
            val body = Post<String?>("https://im.chat-host.example:8080/rest_post") { json(GsonUtils.toJson(dataFromClient)) }.await()
            body?.apply {
                val json = JSONObject(this)
                if (json.getBoolean("success")) {
                    val list = mutableListOf<GroupMemberEntity>()
                    val members = HttpRestHelper.parseGetGroupMembersListFromServer(json.getString("returnValue"))

                    // 将群主移到列表首位
                    val gownerIndex = members.indexOfFirst { item -> item.user_uid == gOwnerId }
                    // Swapping index 0 with each index up to the owner's moves the owner to the
                    // front and keeps everyone else in order. Example: [A,B,C,O] with index 3
                    // becomes [B,A,C,O], then [C,A,B,O], then [O,A,B,C]. If the owner is absent,
                    // indexOfFirst returns -1, the range 0..-1 is empty and nothing moves.
                    for (i in 0..gownerIndex) {
                        Collections.swap(members, 0, i)
                    }

                    for (entity in members) {
                        // Mode 0 lists everyone. Every other mode leaves out the local user, so
                        // the user cannot tick themselves for removal or pick themselves as the
                        // new owner.
                        if (type == 0) {
                            list.add(entity)
                        } else {
                            if (entity.user_uid != lu().user_uid) {
                                list.add(entity)
                            }
                        }
                    }
                    // originalList is still empty at this point; search takes its snapshot from
                    // this data later.
                    listAdapter.setNewInstance(list)
                }
            } ?: run {
                showErrorToast("群成员列表加载失败，请重试")
                finish()
            }
        }.catch {
            showErrorToast("群成员列表加载失败，请重试")
            finish()
        }
    }

    /**
     * Builds one row per ticked member as [g_id, user_uid, nickname], in selectList order, for the
     * removal request.
     */
    private fun getSelectedItemsSimple(): ArrayList<ArrayList<Any>> {
        val result = ArrayList<ArrayList<Any>>()
        for (m in selectList) {
            val row = ArrayList<Any>()
            row.add(m.g_id)
            row.add(m.user_uid)
            row.add(m.nickname)
            result.add(row)
        }
        return result
    }

    /**
     * 移出群成员或转让群主的异步处理类。
     */
    inner class OperationsAsyncTask : DataLoadingAsyncTask2<Any, Int, DataFromServer>(
        this@GroupMemberActivity, StringUtils.getString(R.string.general_submitting)
    ) {
        /**
         * The result is cast to String, so a result of another type throws here. Only "1" counts
         * as success, and anything else shows the generic failure toast.
         */
        override fun onPostExecuteImpl(result: Any) {
            result as String
            if ("1" == result) {

                if (type == 1) {
                    // Copies selectList and passes it to the system-message helper together with
                    // the cached group's display name.
                    val gEntity: GroupEntity = imc().groupsProvider.getGroupInfoByGid(gId)
                    val selectList2 = mutableListOf<GroupMemberEntity>()
                    for (entity in selectList) {
                        selectList2 += entity
                    }
                    GChatDataHelper.addSystemInfo_removeMembersSuccessForLocalUser(
                        this@GroupMemberActivity, selectList2 as ArrayList<GroupMemberEntity>, gId, gEntity.groupWithNoteName,
                    )
                    // The bus event is posted before the screen closes so that subscribers can
                    // refresh after the removal.
                    BusUtils.post("REMOVE_GROUP_REFRESH")
                    showSuccessToast("移出成功！")
                    finish()
                } else {
                    selectModel?.apply {
                        val gEntity: GroupEntity = imc().groupsProvider.getGroupInfoByGid(gId)
                        // The cached group entity is changed in place to hold the new owner's uid
                        // and display name, and the same object is then sent with the transfer bus
                        // event.
                        gEntity.g_owner_user_uid = user_uid
                        gEntity.g_owner_name = GroupsProvider.getNickNameInGroup(nickname, selectModel?.nickname_ingroup)
                        GChatDataHelper.addSystemInfo_transferSuccessForLocalUser(
                            this@GroupMemberActivity, gEntity.g_owner_name, gId, gEntity.groupWithNoteName
                        )
                        showSuccessToast("转让成功")
                        BusUtils.post("TRANSFER_GROUP_OWNER", gEntity)
                        finish()
                    } ?: showErrorToast(R.string.general_faild)
                }
            } else {
                showErrorToast(R.string.general_faild)
            }
        }

        /**
         * Runs in the background. Mode 1 submits the ticked rows with the local user's uid and
         * group nickname. Every other mode submits a transfer to selectModel, naming it through
         * getNickNameInGroup.
         */
        override fun doInBackground(vararg params: Any): DataFromServer {
            return if (type == 1) {
                //此处是删除
                HttpRestHelper.submitDeleteOrQuitGroupToServer(
                    lu().user_uid, GroupsProvider.getMyNickNameInGroupEx(
                        gId
                    ), gId, getSelectedItemsSimple()
                )
            } else {
                HttpRestHelper.submitTransferGroupToServer(
                    lu().user_uid,
                    selectModel?.user_uid,
                    GroupsProvider.getNickNameInGroup(selectModel?.nickname, selectModel?.nickname_ingroup),
                    gId
                )
            }
        }
    }

}
