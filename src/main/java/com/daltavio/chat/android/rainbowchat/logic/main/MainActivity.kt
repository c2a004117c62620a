package com.daltavio.chat.android.rainbowchat.logic.main

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.databinding.ActivityMainBinding
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.alarm.ChatListFragment
import com.daltavio.chat.android.rainbowchat.logic.alarm.impl.AlarmsViewModel
import com.daltavio.chat.android.rainbowchat.logic.chat_video.ChatCallActivity
import com.daltavio.chat.android.rainbowchat.logic.contact.viewmodel.FriendsReqViewModel
import com.daltavio.chat.android.rainbowchat.logic.main.mainimpl.AbstractMainActivity
import com.daltavio.chat.android.rainbowchat.logic.more.MineFragment
import com.daltavio.chat.android.rainbowchat.utils.defaultLoginName
import com.daltavio.chat.module_base.base.BaseApp
import com.daltavio.chat.module_base.base.FragmentAdapter
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.drake.net.utils.scopeNetLife
import com.igexin.sdk.PushManager
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient

/**
 * 登录后的主界面：消息（会话列表）、广场（仅当服务端允许显示时）和“我的”三个tab，底部显示未读消息数和未读好友请求数。
 * <p>
 * 启动参数（由ARouter注入）：json 为推送来的通话信息，scheme 为外部链接的内容，shareFilePath 为其它APP分享进来的文件路径，
 * 非空时在主界面建立后接着处理。
 */
class MainActivity : AbstractMainActivity() {

    @Autowired
    @JvmField
    var json: String = ""

    @Autowired
    @JvmField
    var scheme: String = ""

    @Autowired
    @JvmField
    var shareFilePath: String = ""

    private lateinit var binding: ActivityMainBinding

    private val chatListFragment = ChatListFragment.newInstance()
    private val mineFragment = MineFragment.newInstance()
    private val fragments = ArrayList<Fragment>()

    private var viewModel4Alarms: AlarmsViewModel? = null
    private var viewModel4FriendsReq: FriendsReqViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 父类发现APP异常现场时已经结束了本界面
        if (isFinishing) return

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViewPager()
        initListener()
        initViewModel()
        uploadClientId()
        disposeLaunchParams()
    }

    override fun onResume() {
        super.onResume()
        viewModel4Alarms?.loadAlarmsUnread()
        viewModel4FriendsReq?.reloadUnreadCountData()
    }

    private fun initViewPager() {
        fragments.add(chatListFragment)
        // 广场tab只在服务端允许时显示
        if (BaseApp.displaySquareFlag) fragments.add(SquareFragment.newInstance())
        fragments.add(mineFragment)
        binding.tvSquare.visibility = if (BaseApp.displaySquareFlag) View.VISIBLE else View.GONE

        binding.viewPager.adapter = FragmentAdapter(this, fragments)
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = fragments.size
        selectTab(0)
    }

    private fun initListener() {
        binding.tabMessage.setOnClickListener { selectTab(0) }
        binding.tvSquare.setOnClickListener { selectTab(1) }
        binding.tabMine.setOnClickListener { selectTab(fragments.size - 1) }
    }

    private fun selectTab(index: Int) {
        binding.viewPager.setCurrentItem(index, false)
        binding.tvMessage.isSelected = index == 0
        binding.tvSquare.isSelected = BaseApp.displaySquareFlag && index == 1
        binding.tvMine.isSelected = index == fragments.size - 1
    }

    private fun initViewModel() {
        // 与ChatListFragment共用同一个（以本activity为作用域的）AlarmsViewModel
        viewModel4Alarms = ViewModelProvider(this).get(AlarmsViewModel::class.java)
        viewModel4Alarms?.alarmsLiveData?.observe(this, Observer { viewModel4Alarms?.loadAlarmsUnread() })
        viewModel4Alarms?.alarmsUnreadLoadedLiveData?.observe(this, Observer { count ->
            setUnreadCount(binding.tvMessageCount, count)
            if (chatListFragment.view != null) chatListFragment.refreshUnreadMsgCount(count)
        })

        viewModel4FriendsReq = ViewModelProvider(this).get(FriendsReqViewModel::class.java)
        viewModel4FriendsReq?.unreadCountChangedLiveData?.observe(this, Observer { count ->
            setUnreadCount(binding.tvMineCount, count)
            if (mineFragment.view != null) mineFragment.refreshUnreadFriendReqCount(count)
        })
    }

    private fun setUnreadCount(textView: AppCompatTextView, count: Int) {
        textView.text = if (count > 99) "99+" else count.toString()
        textView.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * 把个推的clientId上传到服务端，以便离线时能收到推送.
     */
    private fun uploadClientId() {
        val localUser = MyApplication.getInstance2().imClientManager.localUserInfo ?: return
        val cid = PushManager.getInstance().getClientid(this) ?: return
        val dataFromClient = DataFromClient.n()
            .setProcessorId(1008)
            .setJobDispatchId(1)
            .setActionId(27)
            .setToken(defaultLoginName?.loginUserToken)
            .setUserId(defaultLoginName?.loginUserId)
            .setNewData(GsonUtils.toJson(RestHashMap.n().p("userId", localUser.user_uid).p("cid", cid)))
        scopeNetLife { uploadClientIdRequest(dataFromClient) }.catch(UploadClientIdErrorHandler)
    }

    /**
     * 处理经由闪屏带进来的启动参数（推送的通话、外部链接、分享的文件）.
     */
    private fun disposeLaunchParams() {
        if (json.isNotEmpty()) ChatCallActivity.disposeIntent(this, json)
        if (scheme.isNotEmpty()) SchemeActivity.disposeScheme(this, scheme)
        if (shareFilePath.isNotEmpty()) ARouterPath.launchChooseChatSendFileActivity(this, shareFilePath, "SEND_FILE")
    }

    @BusUtils.Bus(tag = "REFRESH_UNREAD_MSG_COUNT", threadMode = BusUtils.ThreadMode.MAIN)
    fun refreshUnreadMsgCount() {
        viewModel4Alarms?.loadAlarmsUnread()
    }

    @BusUtils.Bus(tag = "REFRESH_CHAT_LIST", threadMode = BusUtils.ThreadMode.MAIN)
    fun refreshChatList() {
        if (chatListFragment.view != null) chatListFragment.refreshChatList()
    }

    /**
     * 扫码结果（ScanQrcodeActivity）：本APP的二维码是带content参数的链接，按外部链接（SchemeActivity）处理.
     */
    @BusUtils.Bus(tag = "SCAN_RESULT", threadMode = BusUtils.ThreadMode.MAIN)
    fun scanResult(result: String) {
        val content = Uri.parse(result).getQueryParameter("content") ?: return
        SchemeActivity.disposeScheme(this, content)
    }

    @BusUtils.Bus(tag = "REFRESH_FRIEND_REMARK", threadMode = BusUtils.ThreadMode.MAIN)
    fun refreshFriendRemark(uid: String) {
        if (chatListFragment.view != null) chatListFragment.refreshFriendRemark(uid)
    }
}
