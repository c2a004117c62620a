/*
 * Friends come from the locally cached roster and can be filtered by nickname, or by an exact
 * six-character uid. The picked friends are then submitted to create a group. onCreate must run
 * initAdapter before initListener and loadFriendList, because both of those use listAdapter.
 * selectList holds the picked entities; originalList holds the unfiltered roster, captured at the
 * first search. The same entity objects appear in the adapter, originalList and selectList, so
 * changing isSelected on one is seen everywhere. submitCreateGroup posts the selection off the
 * main thread; on success it caches the group and opens its chat.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.android.rainbowchat.utils.IntentFactory
import com.daltavio.chat.module_base.utils.REQUEST_URL
import com.daltavio.chat.module_base.utils.coloredStringForSearch
import com.daltavio.chat.module_base.utils.getEmptyView
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.drake.net.utils.scopeDialog
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.CommonUtils
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity
import org.json.JSONObject
import java.util.Locale

/**
 * 发起群聊：从好友列表中勾选成员后提交创建群聊，成功后进入新群的聊天界面。
 */
class CreateGroupActivity : BaseActivity() {

    /**
     * 预先选中的好友 uid（从单聊的聊天信息界面进入时传入），该好友不可取消勾选。
     */
    @Autowired
    @JvmField
    var selectId: String = ""

    /**
     * Assigned in initAdapter; the listeners and loadFriendList all read it afterwards.
     */
    lateinit var listAdapter: BaseQuickAdapter<GroupMemberEntity, BaseViewHolder>

    /** 已选中的好友，按勾选顺序 */
    val selectList = ArrayList<GroupMemberEntity>()

    /** 未过滤的完整好友列表，首次搜索时保存，搜索总是从它开始过滤 */
    val originalList = ArrayList<GroupMemberEntity>()

    /**
     * Checked by the item click handler and shown on the confirm button as selected/500.
     */
    private val maxSelectNum = 500

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("发起群聊")
        initAdapter()
        initListener()
        loadFriendList()
    }

    private fun initAdapter() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val etInput = findViewById<AppCompatEditText>(R.id.et_input)
        listAdapter =
            object : BaseQuickAdapter<GroupMemberEntity, BaseViewHolder>(R.layout.item_create_group_list) {
                override fun convert(holder: BaseViewHolder, item: GroupMemberEntity) {
                    // search() sets keyword on matching entities and never clears it. The etInput
                    // length check below is what stops stale highlighting once the search box is
                    // emptied.
                    val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
                    // 搜索中：6 位关键字与 uid 相同则高亮 ID，否则高亮昵称
                    if (item.keyword != "" && etInput.length() > 0) {
                        // Both checks are needed: a six-letter nickname keyword that isn't also
                        // this uid falls to the else branch and highlights the nickname.
                        if (item.keyword.length == 6 && item.user_uid == item.keyword) {
                            holder.setText(R.id.tv_name, item.nickname)
                            holder.setText(
                                R.id.tv_content,
                                coloredStringForSearch("ID:" + item.user_uid, item.keyword, R.color.c_3175ef)
                            )
                        } else {
                            holder.setText(
                                R.id.tv_name,
                                coloredStringForSearch(item.nickname, item.keyword, R.color.c_3175ef)
                            )
                            holder.setText(R.id.tv_content, "ID:" + item.user_uid)
                        }
                    } else {
                        holder.setText(R.id.tv_name, item.nickname)
                        holder.setText(R.id.tv_content, "ID:" + item.user_uid)
                    }
                    // isSelected is flipped directly on the entity by the click handler, so a
                    // rebind always shows the current state.
                    holder.getView<ImageView>(R.id.iv_choose).isSelected = item.isSelected
                    // Clearing any pending Glide load before setting the placeholder stops a
                    // recycled row from showing the previous friend's avatar when this friend has
                    // no avatar file.
                    Glide.with(context).clear(ivAvatar)
                    ivAvatar.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
                    if (!CommonUtils.isStringEmpty(item.userAvatarFileName, true)) {
                        ImageCacheLoader.loadAvatarImgWithGlide(
                            context,
                            item.userAvatarFileName,
                            ivAvatar,
                            10,
                            R.drawable.default_avatar_for_contact_40dp_21pxround,
                            false,
                            false
                        )
                    }
                }
            }
        recyclerView.adapter = listAdapter
        recyclerView.layoutManager = LinearLayoutManager(self())
        recyclerView.setHasFixedSize(true)
        listAdapter.setEmptyView(getEmptyView(recyclerView, text = "暂无好友"))
    }

    private fun initListener() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().let {
            it.setOnClickListener(CreateGroupFinishClickListener(it, 1000, this))
        }
        val etInput = findViewById<AppCompatEditText>(R.id.et_input)
        val ivClear = findViewById<AppCompatImageView>(R.id.iv_clear)
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The clear button shows only while there is input; every edit re-runs search()
                // against the full list.
                ivClear.visibility = if (etInput.length() > 0) View.VISIBLE else View.GONE
                search()
            }
        })
        ivClear.setOnClickListener(CreateGroupClearInputClickListener(ivClear, 1000, this))

        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position)
            // loadFriendList marks the selectId friend as not editable, so tapping that row only
            // shows the toast.
            if (!item.isEditable) {
                showErrorToast("该用户不可取消勾选")
                return@setOnItemClickListener
            }
            if (!item.isSelected) {
                // With 500 already picked, tapping an unpicked row is refused; unticking a row
                // still works.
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
            (listAdapter.getViewByPosition(position, R.id.iv_choose) as ImageView?)?.isSelected = item.isSelected
            setSelectNum()
            // 搜索中勾选的项写回完整列表，清空搜索后仍保持勾选状态
            if (etInput.length() > 0) {
                for (index in originalList.indices) {
                    if (originalList[index].user_uid == item.user_uid) {
                        originalList[index] = item
                        break
                    }
                }
            }
        }

        val tvSelectNum = findViewById<AppCompatTextView>(R.id.tv_select_num)
        tvSelectNum.setOnClickListener(CreateGroupSelectClickListener(tvSelectNum, 1000, this))
        val btCreate = findViewById<AppCompatButton>(R.id.bt_create)
        btCreate.setOnClickListener(CreateGroupSubmitClickListener(btCreate, 1000, this))
    }

    /**
     * 好友列表取自本地缓存的好友名单；selectId 对应的好友预先选中。
     */
    private fun loadFriendList() {
        val friendList = ArrayList<GroupMemberEntity>()
        // When rosterData is null, the adapter gets an empty list and shows the 暂无好友 empty view,
        // and no one is preselected.
        val rd = imc().friendsListProvider.rosterData
        if (rd != null) {
            for (re in rd.dataList) {
                val entity = GroupMemberEntity()
                entity.user_uid = re.user_uid
                entity.nickname = re.nickname
                entity.userAvatarFileName = re.userAvatarFileName
                // If selectId is empty or matches no friend, nothing is preselected and the
                // counter starts at 0.
                if (re.user_uid == selectId) {
                    entity.isSelected = true
                    entity.isEditable = false
                    selectList.add(entity)
                }
                friendList.add(entity)
            }
        }
        listAdapter.setList(friendList)
        setSelectNum()
    }

    private fun search() {
        // Filled only while empty, from what the adapter shows at the first search, which is still
        // the full roster then. Every later search filters this copy, not the currently filtered
        // data.
        if (originalList.size == 0) {
            originalList.addAll(listAdapter.data)
        }
        // Lowercased with the device locale, as the nicknames are, so nickname matching ignores
        // case. The uid test, however, compares the lowercased input with the uid as stored.
        // Example: typing AB12CD becomes ab12cd, which matches a uid only if that uid is stored in
        // lowercase.
        val searchStr = findViewById<AppCompatEditText>(R.id.et_input).text.toString()
            .toLowerCase(Locale.getDefault())
        if (searchStr.isEmpty()) {
            // Restores the full list with its ticks, since it holds the same objects the click
            // handler changed.
            listAdapter.setList(originalList)
            return
        }
        val filteredList = ArrayList<GroupMemberEntity>()
        originalList.forEach { entity ->
            if (entity.nickname.toLowerCase(Locale.getDefault()).contains(searchStr)
                || (searchStr.length == 6 && entity.user_uid == searchStr)
            ) {
                entity.keyword = searchStr
                filteredList.add(entity)
            }
        }
        listAdapter.setList(filteredList)
    }

    /**
     * Rebuilds the names line, the selected count and the confirm button text from selectList on
     * every call. Example: two picks whose names resolve to A and B give A、B, 已选择2人 and 确认2/500.
     * With nothing picked, dropLast on an empty string leaves the names line empty.
     */
    fun setSelectNum() {
        var text = ""
        selectList.forEach {
            text += GroupsProvider.getNickNameInGroup(it.nickname, it.nickname_ingroup) + "、"
        }
        // 去掉末尾的 "、"
        findViewById<AppCompatTextView>(R.id.tv_content).text = text.dropLast(1)
        findViewById<AppCompatTextView>(R.id.tv_select_num).text = "已选择" + selectList.size + "人"
        findViewById<AppCompatButton>(R.id.bt_create).text = "确认" + selectList.size + "/" + maxSelectNum
    }

    /**
     * 提交创建群聊（群主为本人，成员为已选中的好友）；服务端返回新群信息，"0" 表示创建失败。
     */
    fun submitCreateGroup() {
        // members is the JSON of selectList placed as a string inside the map, which is itself
        // turned into JSON for newData, so the member list reaches the server encoded twice.
        val dataFromClient = DataFromClient.n()
            .setProcessorId(1016)
            .setJobDispatchId(24)
            .setActionId(7)
            .setNewData(
                GsonUtils.toJson(
                    RestHashMap.n()
                        .p("owner_uid", lu().user_uid)
                        .p("owner_nickname", lu().nickname)
                        .p("members", GsonUtils.toJson(selectList))
                )
            )
        // The whole block runs inside scopeDialog. An exception thrown in it, such as a malformed
        // result string failing JSONObject, goes to the catch handler below instead of to the
        // success path.
        scopeDialog {
            // createGroupPost 会阻塞线程直到响应返回，所以放到 IO 线程执行
            val result = withContext(Dispatchers.IO) {
                createGroupPost(REQUEST_URL, null, CreateGroupJsonBody(dataFromClient))
            }
            val resultObj = JSONObject(result)
            // Either success being false or the parser returning null leads to the general failure
            // toast, and the screen stays open with the selection intact.
            val group = if (resultObj.getBoolean("success"))
                HttpRestHelper.parseCreateGroupFromServer(resultObj.getString("returnValue"))
            else null
            if (group == null) {
                showErrorToast(R.string.general_faild)
                return@scopeDialog
            }
            // 把新群缓存下来，并进入新群的聊天界面
            imc().groupsProvider.putGroup(group)
            startActivity(IntentFactory.createGroupChatIntent(self(), group.g_id, group.groupWithNoteName))
            showSuccessToast("群聊创建成功！")
            finish()
        }.catch {
            // An exception with no message shows no toast at all.
            it.localizedMessage?.let { message -> showErrorToast(message) }
        }
    }
}
