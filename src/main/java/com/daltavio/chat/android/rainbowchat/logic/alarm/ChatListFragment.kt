/*
 * Displays the conversation list, filled from the alarms provider's dataList, and keeps it current
 * through an activity-scoped AlarmsViewModel. init builds the adapter, then wires the click
 * handlers, requests a one-time load and registers the LiveData observers. onResume reloads on
 * every return. Long-press actions change the provider and then either refresh one row or post
 * null to the alarms LiveData to force a full redraw, while taps open single or group chats
 * through the companion helpers. A second LiveData toggles the network-failure banner.
 */
package com.daltavio.chat.android.rainbowchat.logic.alarm

import android.Manifest
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.alarm.impl.AlarmsViewModel
import com.daltavio.chat.android.rainbowchat.logic.alarm.model.AlarmDto
import com.daltavio.chat.android.rainbowchat.utils.IntentFactory
import com.daltavio.chat.module_base.base.BaseFragment
import com.daltavio.chat.module_base.utils.getEmptyView
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.showTitleTipDialog
import com.daltavio.chat.module_base.utils.showToast
import com.daltavio.chat.module_base.utils.router.ARouterPath
import kotlinx.android.synthetic.main.fragment_chat_list.*
import net.renvovan.mobileimsdk.android.ClientCoreSDK
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity

class ChatListFragment : BaseFragment() {

    /**
     * Set only in init. Every later use goes through ?., so calls made before init do nothing.
     */
    private var viewModel4Alarms: AlarmsViewModel? = null

    private lateinit var listAdapter:ChatListAdapter

    companion object {

        fun newInstance():ChatListFragment{
            return ChatListFragment()
        }
        /**
         * @param c 本参数可以为null
         * @param highlightOnceMsgFingerprint 随Intent传入聊天界面的待高亮消息指纹，可为null
         */
        fun gotoChattingActivity(c: Context?, uid: String?, name: String?, highlightOnceMsgFingerprint: String?) {
            // With no context or uid this returns quietly and starts nothing.
            if (c == null || uid == null) {
                return
            }

            // 根据当前用户好友列表中，是否有此人
            val inRoster = MyApplication.getInstance2().imClientManager.getFriendsListProvider().isUserInRoster2(uid)
            // Whether the uid is in the friend roster picks the intent. Only the temporary-chat
            // intent also receives the display name.
            val intent = if (inRoster)
                IntentFactory.createChatIntent(c, uid)
            else
                IntentFactory.createTempChatIntent(c, uid, name)
            // The fingerprint goes under this fixed key even when it is null.
            intent.putExtra("__highlight_msg_fp__", highlightOnceMsgFingerprint)
            c.startActivity(intent)
        }

        /**
         * @param c 本参数可以为null
         * @param highlightOnceMsgFingerprint 随Intent传入聊天界面的待高亮消息指纹，可为null
         */
        fun gotoGroupChattingActivity(
            c: Context?,
            gid: String,
            ge: GroupEntity?,
            highlightOnceMsgFingerprint: String?
        ) {
            // 未传入群资料时按gid查询
            var ge0 = ge
            // When no group entity is passed in, it is looked up by gid, which can still yield
            // null.
            if (ge0 == null) {
                ge0 = MyApplication.getInstance2().imClientManager.getGroupsProvider()
                    .getGroupInfoByGid(gid)
            }
            // Nothing starts unless the context, the group info and its groupWithNoteName are all
            // non-null. The note name becomes the chat title.
            if (c != null && ge0 != null && ge0.groupWithNoteName != null) {
                val intent = IntentFactory.createGroupChatIntent(c, gid, ge0.groupWithNoteName)
                intent.putExtra("__highlight_msg_fp__", highlightOnceMsgFingerprint)
                c.startActivity(intent)
            }
        }
    }

    override fun init() {
        // Scoping to the activity lets this fragment share the ViewModel instance with anything
        // else using the same activity as owner.
        viewModel4Alarms = ViewModelProvider(mActivity as ViewModelStoreOwner).get(AlarmsViewModel::class.java)

        // The adapter must exist before initListener and initLiveDataObserver, because both touch
        // the lateinit listAdapter.
        initAdapter()
        initListener()
        // The initial load is requested before the observers are registered.
        viewModel4Alarms?.loadAlarmsDataOnce()

        initLiveDataObserver()
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, on top of the one-time load in init.
        viewModel4Alarms?.loadAlarmsData()
    }

    private fun initAdapter() {
        // The adapter is built from the provider's dataList. The long-press callback later indexes
        // that same provider list with adapter positions.
        val list = MyApplication.getInstance2().imClientManager.alarmsProvider.alarmsData.dataList
        listAdapter = ChatListAdapter(list)
        recyclerView.adapter = listAdapter
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.setHasFixedSize(true)
        // When the list is empty, the placeholder's action opens the add-friend screen. The
        // trailing 0 is passed as is.
        listAdapter.setEmptyView(
            recyclerView.getEmptyView(
                { ARouterPath.launchAddFriendActivity(mActivity) },
                "添加好友",
                "来添加好友吧",
                "您可以通过搜索功能添加好友",
                0
            )
        )

    }

    private fun initListener() {
        iv_search.setOnSingleClickListener { ARouterPath.launchSearchMainActivity(mActivity) }
        iv_add_friends.setOnSingleClickListener { ARouterPath.launchAddFriendActivity(mActivity) }
        iv_create_group.setOnSingleClickListener { ARouterPath.launchCreateGroupActivity(mActivity) }
        // The scanner launch is handed to permissionsRequest together with the CAMERA permission
        // instead of being started directly.
        iv_scan_qrcode.setOnSingleClickListener { permissionsRequest(mActivity, mutableListOf(Manifest.permission.CAMERA), { ARouterPath.launchScanQrcodeActivity(mActivity)}) }
        // Tapping the offline banner opens the system wireless settings.
        tvNetFail.setOnSingleClickListener { NetworkUtils.openWirelessSettings()  }

        // 聊天列表中长按事件回调
        listAdapter.callbackLongClick = { position, tag ->
            val alarmDto = MyApplication.getInstance2().imClientManager.alarmsProvider.alarmsData.dataList[position]

            if (alarmDto != null) {
                // The tag is matched against the exact menu labels. Any other tag does nothing.
                when (tag) {
                    "置顶聊天" -> {
                        MyApplication.getInstance2().imClientManager.alarmsProvider.setAlwaysTop(listAdapter.context, true, alarmDto)
                        // Pinning refreshes only the pressed row.
                        listAdapter.notifyItemChanged(position)
                    }
                    "取消置顶" -> {
                        MyApplication.getInstance2().imClientManager.alarmsProvider.setAlwaysTop(listAdapter.context, false, alarmDto)
                        listAdapter.notifyItemChanged(position)
                    }
                    "设为已读" -> {
                        MyApplication.getInstance2().imClientManager.alarmsProvider.setupReadOrUnread(alarmDto, true)
                        // The posted value is ignored. Posting just wakes the observer, which
                        // redraws the whole list.
                        viewModel4Alarms?.alarmsLiveData?.postValue(null)
                    }
                    "设为未读" -> {
                        MyApplication.getInstance2().imClientManager.alarmsProvider.setupReadOrUnread(alarmDto, false)
                        viewModel4Alarms?.alarmsLiveData?.postValue(null)
                    }
                    "删除聊天" -> {
                        showTitleTipDialog( mActivity, R.string.general_are_u_sure, R.string.main_alarms_list_view_delete_item_hint,
                            R.string.cancel, null, R.string.general_ok
                        ) {
                            // Removal happens only after the user confirms. It looks up the
                            // conversation's current position at that moment.
                            val currentIndex = MyApplication.getInstance2().imClientManager.alarmsProvider.alarmsData.dataList.indexOf(alarmDto)
                            // An index of -1 means the entry left the list while the dialog was
                            // open, so nothing is removed.
                            if (currentIndex != -1) {
                                MyApplication.getInstance2().imClientManager.alarmsProvider.removeAlarm(mActivity, currentIndex, true)
                            }
                        }
                    }
                }
            }
        }

        // 聊天列表中点击事件的回调
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position)
            // dataId holds the uid for single chats and the gid for group chats.
            when(item.alarmType){
                // Friend and guest chats both open a single chat with dataId as the uid.
                AlarmType.friendChat -> { //跳转至单聊界面
                    gotoChattingActivity(mActivity, item.dataId, item.title, null)
                }
                AlarmType.groupChat -> { //跳转至群聊界面
                    // 先移除此群的未处理“@me”消息
                    MyApplication.getInstance2().imClientManager.alarmsProvider.removeAitList(item.dataId)
                    // The group chat is started directly here, so no highlight extra is attached
                    // and the group lookup is skipped.
                    startActivity(IntentFactory.createGroupChatIntent(mActivity, item.dataId, item.title));
                }
                AlarmType.guestChat -> {
                    gotoChattingActivity(mActivity , item.dataId , item.title , null)
                }
                // Tapping a systemQNA entry does nothing.
                AlarmType.systemQNA -> {

                }
                AlarmType.systemDevTeam -> {
                    showToast("系统预定义提示：Help")
                }
                else -> showToast("无效的会话类型")
            }
        }

    }

    private fun initLiveDataObserver() {

        LogUtils.i("@@@@3【AlarmsViewModel】ChatListFragment中的initLiveDataObserver，被调用了？？？？？？")

        viewModel4Alarms?.let { model ->
            model.alarmsLiveData?.observe(this, Observer {

                // The full redraw runs first. Deduplication, when needed, then replaces the data.
                listAdapter.notifyDataSetChanged()
                LogUtils.i("@@@ XX位置ChatListFragment中的viewModel4Alarms.getAlarmsLiveData()观察者被通知了，viewModel4Alarms.hash=" + (viewModel4Alarms?.hashCode() ?: 0))

                // 最后一条会话的dataId重复出现时，按dataId去重
                if(listAdapter.data.size > 0) {
                    // This counts how often the last entry's dataId occurs. For ids [a, b, a] the
                    // count is 2, so the list is deduplicated. For [a, a, b] the count is 1 and
                    // nothing changes.
                    var counts = 0
                    for (alarmDtoOfIndex in listAdapter.data) {
                        if (alarmDtoOfIndex.dataId == listAdapter.data[listAdapter.data.size - 1].dataId) {
                            counts += 1
                        }
                    }

                    if (counts >= 2) {
                        // HashSet.add returns false for a dataId already seen. So the first
                        // occurrence of each id is kept, and the list order stays the same.
                        val uniqueSet = HashSet<Any>()
                        val uniqueList = ArrayList<AlarmDto>()
                        for (alarmDto in listAdapter.data) {
                            if (uniqueSet.add(alarmDto.dataId)) {
                                uniqueList.add(alarmDto)
                            }
                        }
                        // setList replaces the adapter's data with the deduplicated copy.
                        listAdapter.setList(uniqueList)
                    }
                }
            })
        }

        viewModel4Alarms?.let { model ->
            model.netConnectionChangeLiveData?.observe(this, Observer {
                // The LiveData value is ignored. The current state is read from ClientCoreSDK
                // instead.
                val isConnetced = ClientCoreSDK.getInstance().isConnectedToServer()
                // The banner shows only while the SDK reports no server connection.
                requireView().findViewById<AppCompatTextView>(R.id.tvNetFail).visibility = if(isConnetced) View.GONE else View.VISIBLE
                LogUtils.i("@@@@3【AlarmsViewModel】ChatListFragment中的getNetConnectionChangeLiveData.observe，被调用了？？？？？？")
            })
        }

    }

    /**
     * requireView throws if this is called before the view exists or after it is destroyed.
     */
    fun refreshUnreadMsgCount(count:Int){
        if(requireView().findViewById<AppCompatTextView>(R.id.tv_unread_count)!=null) {
            // The count is shown only when it is above zero. A count of 3 is written as "(3)".
            requireView().findViewById<AppCompatTextView>(R.id.tv_unread_count).visibility = if(count>0) View.VISIBLE else View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tv_unread_count).text = "(${count})"
        }
    }

    fun refreshChatList(){
        // Uses the same reload path as onResume.
        viewModel4Alarms?.loadAlarmsData()
    }


    /**
     * 刷新指定账号的好友备注名。
     * @param id 要刷新的用户uid
     */
    fun refreshFriendRemark(id:String){
        // friendChat matches the single-chat entries. An index of -1 means the user has no
        // conversation in the list.
        val alarmIndex = MyApplication.getInstance2().imClientManager.alarmsProvider.getAlarmIndex(AlarmType.friendChat, id)
        // Only that conversation's row is redrawn so the new remark name appears. A user without a
        // conversation changes nothing.
        if(alarmIndex != -1) {
            listAdapter.notifyItemChanged(alarmIndex);
        }
    }

    /**
     * Layout that BaseFragment inflates for this fragment.
     */
    override val contentViewId get() = R.layout.fragment_chat_list


}

/**
 * 防重复点击：点击后暂时禁用，延迟后恢复可点击。
 */
private inline fun View.setOnSingleClickListener(delayMillis: Long = 1000L, crossinline onClick: (View) -> Unit) {
    // The view stops being clickable before the action runs and becomes clickable again after
    // delayMillis (1000 ms by default) through postDelayed. Taps arriving inside that window are
    // not delivered.
    setOnClickListener {
        isClickable = false
        onClick(it)
        postDelayed({ isClickable = true }, delayMillis)
    }
}
