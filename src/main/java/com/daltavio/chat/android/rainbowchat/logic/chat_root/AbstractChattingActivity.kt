/*
 * Base screen shared by the chat screens, where the branches on chatType pick the data source: 0
 * and 1 read from the messages provider and 2 from the groups messages provider, with alarm types
 * 4, 8 and 9 used for each. A subclass must call initAdapter before initToData, because initToData
 * fills messageAdapter and attaches an observer to the provider's observable message list; that
 * observer then turns add, remove, clear and refresh events into adapter updates and scrolling.
 * onStart builds the keyboard/panel switcher once and hooks it to the recycler. onResume and
 * onPause record and clear this conversation as the front chat. The remaining methods handle
 * revoking, deleting, multi-select forwarding, highlighting and sending location through the
 * per-type message helpers.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.IMClientManager
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider
import com.daltavio.chat.android.rainbowchat.cache.MessagesProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter
import com.daltavio.chat.android.rainbowchat.logic.chat_root.impl.MessageRevokingDialogProgress
import com.daltavio.chat.android.rainbowchat.logic.chat_root.impl.MessageRevokingManager
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.LocationMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageWrapper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceWrapper
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.AddFriendDialog
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.FriendInfoActivity
import com.daltavio.chat.android.rainbowchat.utils.IntentFactory
import com.daltavio.chat.android.rainbowchat.utils.NotificationPromptHelper
import com.daltavio.chat.android.rainbowchat.utils.ToolKits
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.setOnSingleClickListener
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.daltavio.chat.module_base.utils.showTipDialog
import com.daltavio.chat.module_base.utils.showTitleTipDialog
import com.daltavio.chat.module_base.utils.showToast
import com.daltavio.chat.module_base.view.AutoHidePanelRecyclerView
import com.daltavio.chat.module_base.view.emotion.EmotionPagerView
import com.daltavio.chat.module_base.view.emotion.Emotions
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.interfaces.ContentScrollMeasurer
import com.effective.android.panel.interfaces.TriggerViewClickInterceptor
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener
import com.effective.android.panel.interfaces.listener.OnViewClickListener
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView
import com.selsatec.android.ArrayListObservable
import com.selsatec.android.ObserverMain
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.rd.PageIndicatorView
import com.zp.z_file.content.ZFileConfiguration
import com.zp.z_file.dsl.config
import com.zp.z_file.dsl.result
import com.zp.z_file.dsl.zfile
import java.text.MessageFormat
import java.util.Observable
import net.renvovan.mobileimsdk.android.ClientCoreSDK
import net.renvovan.mobileimsdk.android.utils.MBThreadPoolExecutor
import net.renvovan.mobileimsdk.protocal.Protocol
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

/**
 * 单聊和群聊界面等的重要基类
 *
 * chatType：0 好友聊天，1 临时聊天，2 群聊
 */
abstract class AbstractChattingActivity : AppCompatActivity() {

    /**
     * Peer user id, or group id when chatType is 2, read from the TO_ID extra; it becomes an empty
     * string when the extra is missing, and every provider lookup below is keyed by it.
     */
    var toId: String = ""

    /**
     * Display name from the TO_NAME extra. The temporary-chat helpers also send it, and
     * chooseChatSend uses it as the fallback title name.
     */
    var toName: String = ""

    /**
     * Stays -1 until a subclass assigns 0, 1 or 2. With -1 the when blocks in onResume, onPause
     * and selectedLocationSuccess do nothing, and delete and highlight log a warning and stop.
     */
    var chatType: Int = -1


    //聊天记录
    private lateinit var chatDataList: ArrayListObservable<Message>

    /**
     * Created and attached only in initToData. onDestroy checks isInitialized before detaching it.
     */
    private lateinit var chattingDataListObserver: ObserverMain

    /**
     * Built in initWrapper at the end of initToData, so it stays null until the chat data has been
     * loaded.
     */
    var sendImageWrapper: SendImageWrapper? = null // 发送图片

    private var sendVoiceWrapper: SendVoiceWrapper? = null // 发送声音

    /**
     * “正在撤回消息”的进度提示
     */
    private var messageRevokingDialogProgress: MessageRevokingDialogProgress? = null

    //消息数据适配器
    lateinit var messageAdapter: ChatMessageAdapter

    /**
     * 聊天列表的布局管理器
     */
    protected lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Built once in initPanel and kept across onStart calls. It is set to null after
     * super.onDestroy, which makes the back-key hook a no-op from then on.
     */
    var mHelper: PanelSwitchHelper? = null

    /**
     * Empty space below the last visible row, in pixels, updated on every scroll. For example, a
     * recycler 1000 high with 0 bottom padding whose last child ends at 700 gives 300, and
     * getScrollDistance then turns a default push of 800 into 500.
     */
    private var mUnfilledHeight = 0

    //是否进入多选
    protected var isMultiSelect = false

    /**
     * 聊天界面中要高亮显示的这条消息的fp值，null时，表示不需要
     * 高亮显示
     */
    private var highlightOnceMsgFingerprint: String? = null

    /**
     * The order here matters: the intent data and the layout manager must exist before a subclass
     * calls initAdapter and initToData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 检测到APP异常现场时强制回到主界面
        if(appHearthCheckInvalid()) {
            // appHearthCheckInvalid has already started MainActivity at this point, so this screen
            // is closed as well.
            finish()
        }

        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Lets ARouter fill any @Autowired fields the subclass declares, before initDataFromIntent
        // reads the extras.
        ARouter.getInstance().inject(this)

        // Paired with BusUtils.unregister in onDestroy. Without that call, the bus would keep a
        // reference to a destroyed screen.
        BusUtils.register(this)

        // Open, so a subclass can read more extras. It runs on every create, so a recreated screen
        // reloads toId, toName and the highlight fingerprint.
        initDataFromIntent()

        // Created here so that initAdapter can attach it, and so that isLastVisible and
        // scrollToBottom always have a manager to query.
        linearLayoutManager = LinearLayoutManager(this)
    }

    /**
     * Must run after the subclass has set its content view, because every view is found by id and
     * a missing id would throw when the listener is set.
     */
    protected fun initListener() {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnSingleClickListener {
            finish()
        }
        findViewById<AppCompatImageView>(R.id.iv_top_more).setOnClickListener(
            GroupInfoClickListener(findViewById(R.id.iv_top_more), 1000, this))
        // Swaps the send button and the more button as the input text changes, so exactly one of
        // the two is visible at a time.
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // The text is trimmed, so input made only of spaces still shows the more button
                // and hides send.
                val trim = p0.toString().trim()
                findViewById<AppCompatTextView>(R.id.tv_send).visibility = if (trim.isNotEmpty()) View.VISIBLE else View.GONE
                findViewById<AppCompatImageView>(R.id.iv_more).visibility = if (trim.isEmpty()) View.VISIBLE else View.GONE
            }
        })
        // The selected state of tv_voice is the voice-mode flag: when it is on, the keyboard row
        // is hidden and the icon switches to the keyboard image. A second tap reverses both.
        findViewById<AppCompatImageView>(R.id.iv_voice).setOnSingleClickListener {
            val tvVoice = findViewById<AppCompatTextView>(R.id.tv_voice)
            findViewById<EditText>(R.id.et_content).isSelected = true
            tvVoice.isSelected = !tvVoice.isSelected
            findViewById<View>(R.id.ll_keyboard).visibility = if (tvVoice.isSelected) View.GONE else View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_voice).setImageResource(if (tvVoice.isSelected) R.mipmap.gdn else R.mipmap.yl)
        }
        // The 200 ms single-click interval blocks double sends. The trimmed text goes to the
        // subclass's sendTextMessage, and clearing the input is left to the subclass.
        findViewById<AppCompatTextView>(R.id.tv_send).setOnSingleClickListener(200) {
            sendTextMessage(findViewById<EditText>(R.id.et_content).text.toString().trim())
        }

        // Both bottom-bar actions work on the adapter's multiSelectList. An empty selection is
        // rejected inside the called methods with a toast.
        findViewById<AppCompatImageView>(R.id.iv_forwarding).setOnSingleClickListener {//转发
            showForwardingOptionDialog(getAdapter().multiSelectList)
        }

        findViewById<AppCompatImageView>(R.id.iv_delete).setOnSingleClickListener {//删除
            doMessageDeleteImpl(getAdapter().multiSelectList)
        }

        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnSingleClickListener {//取消
            cancelMultiSelect()
        }
    }

    /**
     * 检查对方是否为自己的好友，如果是则弹出确认框后跳转到好友聊天界面
     *
     * @return true表示符合条件，否则false
     */
    internal fun checkIsMyFriend(): Boolean {
        // The roster check is for a temporary chat whose peer is already a friend. On confirm, the
        // friend chat is opened and this screen is closed.
        if (imc().friendsListProvider.isUserInRoster2(toId)) {
            showTitleTipDialog(
                this,
                message = R.string.temp_chat_has_already_be_friend_confirm,
                title = R.string.temp_chat_has_already_be_friend_confirm_title,
                confirmCallback = {
                    startActivity(IntentFactory.createChatIntent(this, toId))
                    this.finish()
                })
            // Returns true as soon as the dialog is shown, not when the user confirms, so the
            // caller can stop its own flow right away.
            return true
        }
        return false
    }

    /**
     * 获取当前未读消息总数
     */
    protected val unreadNum: Unit
        get() = MBThreadPoolExecutor.runInBackground {
            // Runs on a background thread. totalFlagNum is the total across all conversations, not
            // just this one.
            val totalFlagNum = MyApplication.getInstance2().imClientManager.alarmsProvider.totalFlagNum
            // showUnreadMsgNum moves the view update back to the UI thread, because views cannot
            // be touched from the background task.
            showUnreadMsgNum(totalFlagNum)
        }

    //显示未读消息总数
    private fun showUnreadMsgNum(totalUnreadNum: Int) {
        // The title badge view must exist in the subclass layout. findViewById returning null here
        // would throw, since the parameter is non-null.
        runOnUiThread { setUnreadCount(findViewById<AppCompatTextView>(R.id.tv_unread_count_title), totalUnreadNum) }
    }

    /**
     * Clamps negative counts to 0, then shows the number or "99+" and hides the badge at 0. For
     * example, 150 shows "99+", 7 shows "7", and -3 hides the badge.
     */
    private fun setUnreadCount(textView: TextView, unreadCount: Int) {
        var unreadCount = unreadCount
        if (unreadCount < 0) {
            unreadCount = 0
        }
        val moreThanNinatyNine = unreadCount > 99
        textView.text = "${if (moreThanNinatyNine) "99" else unreadCount.toString()}${if (moreThanNinatyNine) "+" else ""}"
        textView.visibility = if (unreadCount <= 0) View.GONE else View.VISIBLE
    }

    /**
     * Clears the highlight flag on the provider's message object. The object is shared, so without
     * this the row would still be highlighted on the next visit.
     */
    override fun onDestroy() {
        undoHighlightOnceMessage()
        // Requires initAdapter to have run, because messageAdapter is lateinit and reading it
        // uninitialized throws.
        BusUtils.unregister(this)
        //界面销毁通知adapter清除handler与task
        messageAdapter.forParentDestroy()
        // The observer is detached before super.onDestroy so the shared message list stops sending
        // updates to this destroyed screen and its adapter. A screen closed before initToData has
        // none.
        if (::chattingDataListObserver.isInitialized) {
            chatDataList.removeObserver(chattingDataListObserver)
        }
        super.onDestroy()
        // Cleared after super.onDestroy, so onBackPressed can no longer reach a stale helper.
        mHelper = null
    }

    override fun onStart() {
        super.onStart()
        // The helper is built only once, but the recycler scroll listener is added and the helper
        // rebound on every onStart.
        initPanel()
    }

    override fun onResume() {
        super.onResume()

        // Keeps the screen awake only while this chat is in the foreground. onPause clears the
        // flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 清除此聊天对象的新消息标识
        when (chatType) {
            0 -> {
                imc().currentFrontChattingUserUID = toId

                imc().alarmsProvider.resetFlagNum(
                    4,
                    toId,
                    0,
                    true
                )
            }
            1 -> {
                imc().currentFrontTempChattingUserUID = toId

                imc().alarmsProvider.resetFlagNum(
                    8,
                    toId,
                    0,
                    true
                )
            }
            2 -> {
                imc().currentFrontGroupChattingGroupID = toId

                imc().alarmsProvider.resetFlagNum(
                    9,
                    toId,
                    0,
                    true
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Clears only the front-chat field that onResume set for this chatType, so the other
        // types' fields are left alone.
        when (chatType) {
            0 -> {
                imc().currentFrontChattingUserUID = null
            }
            1 -> {
                imc().currentFrontTempChattingUserUID = null
            }
            2 -> {
                imc().currentFrontGroupChattingGroupID = null
            }
        }
    }

    /**
     * 初始化本实体的相关数据。
     */
    protected open fun initDataFromIntent() {
        // Reading the intent only when it exists means a null intent leaves toId and toName as
        // empty strings.
        val intent = intent
        if (intent != null) {
            // 需要高亮显示的一条聊天记录
            this.highlightOnceMsgFingerprint =
                getIntent().getStringExtra(INTENT_KEY_HIGHLIGHT_ONE_MSG_FINGERPRINT)

            // A missing extra becomes "" rather than null, because both fields are non-null
            // Strings.
            toId = intent.getStringExtra(TO_ID) ?: ""
            toName = intent.getStringExtra(TO_NAME) ?: ""
        }
        // 取消通知
        NotificationPromptHelper.cancelChatMsgNotification(this, toId)
    }

    /**
     * 消息撤回后刷新数据列表。
     *
     * @param fpForMessage 被撤回消息的fp
     */
    private fun revokeMessageRefresh(fpForMessage: String?) {
        // A null fingerprint ends the method with no refresh at all.
        if (fpForMessage == null)
            return

        val data = messageAdapter.data

        // The scan runs from the end of the list backwards. After previous() returns a match,
        // nextIndex() equals that match's own index; for example, a hit at index 3 of 5 gives 3.
        val iterator: ListIterator<Message> = data.listIterator(data.size)
        var currentPlaceInList = -1
        while (iterator.hasPrevious()) {
            val temp: Message = iterator.previous()
            //刷新这个Item
            if (temp.fingerPrintOfProtocol == fpForMessage) {
                currentPlaceInList = iterator.nextIndex()
                break
            }
        }
        // When no row matched, the value -1 makes notifyListDataSetChanged refresh the whole list.
        notifyListDataSetChanged(currentPlaceInList)
    }

    /**
     * 显示“消息撤回中” 提示对话框。
     *
     * @param fpForMessage 本次操作要撤回的消息fp
     */
    private fun showMessageRevokingProgress(fpForMessage: String?) {
        // 释放以免重复
        messageRevokingDialogProgress?.hide(true, null)

        // 每次使用全新的对象
        messageRevokingDialogProgress = null
        // A new anonymous subclass is made each time, so hide calls for an earlier revoke never
        // act on this dialog.
        messageRevokingDialogProgress = object : MessageRevokingDialogProgress(this) {}
        // 本操作对应的fp记入progress中
        messageRevokingDialogProgress!!.show(fpForMessage)
    }

    /**
     * 隐藏“消息撤回中” 提示对话框。
     *
     * @param fpForMessage 本次要隐藏的撤回操作对应的消息fp
     */
    private fun hideMessageRevokingProgress(fpForMessage: String?) {
        // Passes the fingerprint to hide, paired with the value given to show, and then drops the
        // reference so that a second hide does nothing.
        messageRevokingDialogProgress?.hide(false, fpForMessage)
        //释放以免重复
        messageRevokingDialogProgress = null
    }

    /**
     * We have got the option of revoking message to perform.
     *
     * @param message
     */
    fun doMessageRevoking(message: Message?) {
        // A null message is reported both to the log and to the user, and nothing is sent.
        if (message == null) {
            LogUtils.w("【消息撤回】doMessageRevoking中，message == null！")
            showTipDialog(
                this,
                "无法撤回消息，请重启应用后再试！"
            )
            return
        }

        // 群主撤回群消息时不检查撤回时限
        val isGroupOwnerForMe =
            this.chatType == 2 && GroupsProvider.isThisGroupOwner(
                toId
            )
        // The timeout rule is skipped only for a group chat whose owner is the current user. Every
        // other case must pass messageIsNotTimeoutForRevoke.
        if (!isGroupOwnerForMe) {
            // 不是群主（或者压根连群都不是），就需要检查普通的撤回时限
            if (!message.messageIsNotTimeoutForRevoke()) {
                // The number 2 is formatted into the timeout prompt text.
                showTipDialog(
                    this,
                    MessageFormat.format(
                        StringUtils.getString(R.string.chat_message_has_timeout_for_revoke),
                        2
                    )
                )
                return
            }
        }

        // A group message is identified by its parent fingerprint, and friend and temporary
        // messages by their protocol fingerprint. The same value is used for the progress dialog
        // and the revoke metadata.
        val fpForMessage =
            if (this.chatType == 2) message.fingerPrintOfParent else message.fingerPrintOfProtocol
        // The progress dialog is shown before any check that can fail, so every failure path below
        // has to hide it again.
        this.showMessageRevokingProgress(fpForMessage)

        // If no meta can be built, the method returns here. The progress dialog shown just above
        // is closed before returning.
        val revokedMeta = MessageRevokingManager.constructRevokedMetaForOperator(
            fpForMessage,
            // 撤回群里别人的消息时，需要提供被撤回消息的原始发送者信息
            if (this.chatType == 2 && !message.isOutgoing) message.senderId else null,
            if (this.chatType == 2 && !message.isOutgoing) message.senderDisplayName else null
        ) ?: run {
            hideMessageRevokingProgress(fpForMessage)
            return
        }

        // 生成撤回指令fp
        val signal_fp = Protocol.genFingerPrint()

        // If this returns null, nothing is registered or sent, and the user is told to restart.
        val messageBeRevoke = MessageRevokingManager.MessageBeRevoke.create(this.chatType, message)
        if (messageBeRevoke != null) {
            val messageRevokingManager =
                MyApplication.getInstance2().imClientManager.messageRevokingManager
            // The revoke is registered under signal_fp before the async send starts, so it is
            // already on record whenever the result for that command comes back.
            messageRevokingManager.revokeStart(signal_fp, messageBeRevoke)

            // 发送撤回指令
            when (this.chatType) {
                // All three helpers take the same signal_fp and metadata. The temporary-chat
                // helper also takes toName.
                0 -> MessageHelper.sendRevokeMessageAsync(
                    this,
                    signal_fp,
                    toId,
                    revokedMeta,
                    null
                )
                1 -> TMessageHelper.sendRevokeMessageAsync(
                    this,
                    signal_fp,
                    toId,
                    toName,
                    revokedMeta,
                    null
                )
                2 -> GMessageHelper.sendRevokeMessageAsync(
                    this,
                    signal_fp,
                    toId,
                    revokedMeta,
                    null
                )
                else -> LogUtils.w("【消息撤回】发送撤回指令，无效的chatType=" + this.chatType)
            }
        } else {
            LogUtils.w("【消息撤回】撤回指令发出前MessageBeRevoke.create后，messageBeRevoke==null!")
            hideMessageRevokingProgress(fpForMessage)

            showTipDialog(
                this,
                "无法撤回消息，请重启应用后再试！"
            )
        }
    }

    /**
     * When we have got the option of deleting message to perform.
     *
     * @param fpForMessage
     */
    fun doMessageDelete(fpForMessage: String) {
        // The prompt asks for confirmation. Only the confirm callback deletes, using the
        // single-fingerprint overload.
        showTipDialog(
            this,
            R.string.chat_message_delete_prompt,
            R.string.general_no,
            null,
            R.string.general_yes
        ) { doMessageDeleteImpl(fpForMessage) }
    }

    /**
     * 删除一组消息
     */
    fun doMessageDeleteImpl(messageList: List<Message>) {
        // The multi-select path: an empty selection is refused before any dialog is shown.
        if (messageList.isEmpty()) {
            showErrorToast("请至少选择一条消息")
            return
        }

        showTipDialog(
            this,
            "确认删除已选消息？",
            confirmCallback = {
                messageList.forEach {
                    // Each message is deleted by its protocol fingerprint, one at a time. Success
                    // is toasted whatever the individual results are, and multi-select is then
                    // closed.
                    doMessageDeleteImpl(it.fingerPrintOfProtocol)
                }
                showSuccessToast("删除成功")
                isMultiSelect = false
                cancelMultiSelect()
            }
        )
    }


    /**
     * 删除一条消息
     */
    private fun doMessageDeleteImpl(fpForMessage: String) {
        // Friend and temporary chats share messagesProvider, and group chat uses
        // groupsMessagesProvider. Any other chatType returns before a result is produced.
        var result: MessagesProvider.RemoveResult? = null
        when (chatType) {
            0 -> {
                result = MyApplication.getInstance2().imClientManager.messagesProvider.removeMessage(
                    this,
                    toId,
                    fpForMessage,
                    true
                )
            }
            1 -> {
                result = MyApplication.getInstance2().imClientManager.messagesProvider.removeMessage(
                    this,
                    toId,
                    fpForMessage,
                    true
                )
            }
            2 -> {
                result = MyApplication.getInstance2().imClientManager.groupsMessagesProvider.removeMessage(
                    this,
                    toId,
                    fpForMessage,
                    true
                )
            }
            else -> {
                LogUtils.w("无效的chatType=$chatType" + "，doMessageDelete无法继续！")
                return
            }
        }
        // A null result or a failed delete skips both the alarm update and the timestamp handover.
        if (result?.isDeletedSuccess == true) {

            // The same chatType to alarm-type mapping as onResume. Because of the when above, the
            // else case here only ever sees 2.
            val alarmType = when (chatType) {
                0 -> 4
                1 -> 8
                else -> 9
            }

            LogUtils.i("》》》》》》》》》》》》result.isLast()=" + result.isLast)

            // 如果删除的是最后一条消息，则消息列表页的聊天也要更新（至少要更新消息内容预览）
            if (result.isLast) {
                val previousDeletedMessage = result.previousDeletedMessage

                val alarmsProvider =
                    MyApplication.getInstance2().imClientManager.alarmsProvider

                var msgPriviewContent = ""
                if (previousDeletedMessage != null) msgPriviewContent =
                    MessageExt.parseMessageContentPreview(
                        this,
                        previousDeletedMessage.text,
                        previousDeletedMessage.msgType
                    )
                val msgTime =
                    if (previousDeletedMessage != null) previousDeletedMessage.date else 0L
                alarmsProvider.updateAlarmContentAndTime(
                    alarmType,
                    toId,
                    msgPriviewContent,
                    msgTime,
                    true
                )
            } else {
                // The next message takes over a time header from the deleted one. For example,
                // deleting A from A(header), B, C leaves B showing the header. deletedMessage must
                // be non-null here, or the !! throws.
                if (result.deletedMessage!!.isShowTopTime
                    && result.behindDeletedMessage != null
                ) {
                    // 时间戳也要随之刷新
                    result.behindDeletedMessage.isShowTopTime = true
                }
            }
        }
    }

    /**
     * 取消聊天界面中已经被设置为高亮的一条消息。
     * 该消息的高亮效果由其本身Message对象的一个标志变量来决定
     */
    private fun undoHighlightOnceMessage() {
        // Any exception from the lookup is only logged, so onDestroy always continues past this
        // step.
        try {
            if (highlightOnceMsgFingerprint != null) {
                //找到本次要高亮显示的这条消息对象
                val message: Message? = when (chatType) {
                    0 -> MyApplication.getInstance2().imClientManager.messagesProvider.findMessageByFingerPrint(
                        toId,
                        highlightOnceMsgFingerprint
                    )
                    1 -> MyApplication.getInstance2().imClientManager.messagesProvider.findMessageByFingerPrint(
                        toId,
                        highlightOnceMsgFingerprint
                    )
                    2 -> MyApplication.getInstance2().imClientManager.groupsMessagesProvider.findMessageByFingerPrint(
                        toId,
                        highlightOnceMsgFingerprint
                    )
                    else -> {
                        LogUtils.w("无效的chatType=$chatType" + "，undoHighlightOnceMessage无法继续！")
                        return
                    }
                }
                if (message != null) {
                    message.isHighlightOnce = false
                }
            } else {
                // This warning is also logged whenever no highlight was requested, since that case
                // reaches this branch as well.
                LogUtils.w(
                    "undoHighlightOnceMessage()时无法继续，无效的参数：chatType=" + chatType
                            + "，fpForMessage=" + highlightOnceMsgFingerprint + "，forId=" + toId
                )
            }
        } catch (e: Exception) {
            LogUtils.w(e)
        }
    }

    /**
     * 聊天列表中要高亮显示的一条消息预处理逻辑。
     * 找到与要高亮的fp对应的消息，设置其高亮标识，并将列表滚动到该消息。
     *
     * @return true表示存在本次要高亮的消息，否则false
     */
    private fun doHighlightOnceMessage(recyclerView: RecyclerView?): Boolean {
        // The X lookup returns both the message and its index, so one call gives what is needed to
        // scroll to the row and refresh it.
        try {
            if (highlightOnceMsgFingerprint != null) {
                //找到本次要高亮显示的这条消息对象
                var findResult: MessagesProvider.FindResult? = null
                when (chatType) {
                    0 -> findResult =
                        MyApplication.getInstance2().imClientManager.messagesProvider.findMessageByFingerPrintX(
                            toId,
                            highlightOnceMsgFingerprint
                        )
                    1 -> findResult =
                        MyApplication.getInstance2().imClientManager.messagesProvider.findMessageByFingerPrintX(
                            toId,
                            highlightOnceMsgFingerprint
                        )
                    2 -> findResult =
                        MyApplication.getInstance2().imClientManager.groupsMessagesProvider.findMessageByFingerPrintX(
                            toId,
                            highlightOnceMsgFingerprint
                        )
                    else -> {
                        LogUtils.w("无效的chatType=$chatType" + "，doHighlightOnceMessage无法继续！")
                        return false
                    }
                }

                // 存在要高亮显示的这条消息
                if (findResult != null && findResult.message != null) {
                    // 滚动到当前这条fp对应的消息
                    recyclerView?.scrollToPosition(findResult.index)

                    // 设置高亮标识
                    findResult.message.isHighlightOnce = true
                    notifyListDataSetChanged(findResult.index)
                    return true
                }
            } else {
                LogUtils.w(
                    "doHighlightOnceMessage()时无法继续，无效的参数：chatType=" + chatType + "，fpForMessage=" +
                            highlightOnceMsgFingerprint + "，forId=" + toId
                )
            }
        } catch (e: Exception) {
            // An exception here is logged and treated as "nothing highlighted", which makes
            // initToData fall back to scrolling to the bottom.
            LogUtils.w(e)
        }
        return false
    }

    /**
     * 刷新列表：position大于-1时只刷新该项，否则刷新全部。
     */
    fun notifyListDataSetChanged(position: Int) {
        // -1 is the "not found" value from the list scans, and it triggers a full refresh instead
        // of a single-row update.
        if (position > -1) {
            messageAdapter.notifyItemChanged(position)
        } else {
            messageAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 显示转发选项 Dialog
     */
    internal fun showForwardingOptionDialog(messageList: List<Message>) {
        // Empty selections never open the dialog. The dialog passes the chosen message type to
        // chooseChatSend.
        if (messageList.isEmpty()) {
            showToast("请至少选择一条消息")
            return
        }
        val dialog = ForwardingOptionDialog(this)
        dialog.setCallback { chooseChatSend(messageList, it) }
        // isDestroyOnDismiss(true) builds a new popup for every call instead of reusing the old
        // one.
        XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(dialog).show()

    }

    /**
     * 选择聊天并关闭自己
     * @param msgType 要转发的消息内容类型
     */
    fun chooseChatSend(messageList: List<Message>, msgType: Int) {
        // Receiving an empty list just leaves multi-select, and nothing is launched.
        if (messageList.isEmpty()) {
            cancelMultiSelect()
            return
        }

        val tempList = mutableListOf<Message>()
        // Messages are sorted by date, oldest first, so forwarded records keep their conversation
        // order.
        tempList.addAll(messageList.sortedBy { it.date })
        val list: MutableList<Message> = mutableListOf()
        var lastTime = ToolKits.getTimeStamp()
        // 14：合并转发的聊天记录，复制出新的消息
        if (msgType == 14) {
            // Each copy gets a new fingerprint, the current user as sender, and a rising time 10
            // apart. For example, three messages starting at T become T, T+10, T+20.
            tempList.forEachIndexed { _, it ->
                val newMessage = it.copy()
                newMessage.fingerPrintOfProtocol = Protocol.genFingerPrint()
                newMessage.senderId =
                    ClientCoreSDK.getInstance().currentLoginUserId
                newMessage.senderDisplayName = "我"
                newMessage.date = lastTime
                list.add(newMessage)
                lastTime += 10
            }
        } else {
            // For any type other than 14, the original message objects are sent unchanged.
            list.addAll(tempList)
        }

        // The title uses the roster nickname for friend chat (type 0), or the name received in the
        // intent for the other types and for a peer no longer in the roster.
        val toChatName = "${lu()!!.nickname}和${if (chatType == 0)
            imc().friendsListProvider.getFriendInfoByUid2(toId)?.nickname ?: toName
        else toName}的聊天记录"

        // The whole list is sent as JSON to the choose-chat screen, together with the SEND_MESSAGE
        // action, the title and the type.
        val jsonList: String = GsonUtils.toJson(list)
        ARouterPath.launchChooseChatActivity(
            this@AbstractChattingActivity,
            jsonList,
            "SEND_MESSAGE",
            toChatName,
            msgType
        )
    }

    /**
     * 开始多选
     * 设置多选可见  取消可见  多选点击生效
     */
    fun multiSelect(message: Message) {
        // The long-pressed message is already in the selection, so the delete and forward buttons
        // have one item to work on right away.
        isMultiSelect = true
        findViewById<AppCompatTextView>(R.id.tv_cancel).visibility = View.VISIBLE
        findViewById<LinearLayoutCompat>(R.id.ll_bottom_option).visibility = View.VISIBLE
        messageAdapter.isMultiSelect = true
        // The activity flag and the adapter flag must stay in step. cancelMultiSelect resets both.
        messageAdapter.multiSelectList.add(message)
    }

    /**
     * 取消多选
     */
    internal fun cancelMultiSelect() {
        // Only the flags and the bars are reset here. multiSelectList is not emptied by this
        // method.
        isMultiSelect = false
        findViewById<AppCompatTextView>(R.id.tv_cancel).visibility = View.GONE
        findViewById<LinearLayoutCompat>(R.id.ll_bottom_option).visibility = View.GONE
        messageAdapter.isMultiSelect = false
    }

    private fun initPanel() {
        if (mHelper == null) {
            // The builder runs only on the first onStart. Later starts reuse the same helper and
            // its listeners.
            mHelper = PanelSwitchHelper.Builder(this)
                .addEditTextFocusChangeListener(object : OnEditFocusChangeListener {
                    override fun onFocusChange(view: View?, hasFocus: Boolean) {
                        // Gaining focus on the input scrolls to the newest message, so it stays
                        // above the keyboard.
                        if (hasFocus) {
                            scrollToBottom()
                        }
                    }
                })
                .setTriggerViewClickInterceptor(object : TriggerViewClickInterceptor {
                    override fun intercept(triggerId: Int): Boolean {
                        // Returning false means no trigger click is ever blocked, so every panel
                        // button works normally.
                        return false
                    }
                })
                .addViewClickListener(object : OnViewClickListener {
                    override fun onClickBefore(view: View?) {
                        if (view == null) {
                            return
                        }
                        // Opening the more panel leaves voice mode: the voice toggles are cleared
                        // and the text field is marked selected.
                        if (view.id == R.id.et_content) {
                            scrollToBottom()
                        } else if (view.id == R.id.rl_panel_more || view.id == R.id.ll_panel_more) {
                            findViewById<AppCompatImageView>(R.id.iv_voice).isSelected = false
                            findViewById<EditText>(R.id.et_content).isSelected = true
                            findViewById<AppCompatTextView>(R.id.tv_voice).isSelected = false
                            scrollToBottom()
                        }
                    }
                })
                .addPanelChangeListener(object : OnPanelChangeListener {
                    override fun onKeyboard() {
                        // The emotion button is selected only while the emotion panel is open. The
                        // keyboard and none states clear it.
                        findViewById<AppCompatImageView>(R.id.iv_emotion).isSelected = false
                        scrollToBottom()
                    }

                    override fun onNone() {
                        findViewById<AppCompatImageView>(R.id.iv_emotion).isSelected = false
                    }

                    override fun onPanel(panel: IPanelView?) {
                        if (panel is PanelView) {
                            findViewById<AppCompatImageView>(R.id.iv_emotion).isSelected =
                                panel.id == R.id.panel_emotion
                            scrollToBottom()
                        }
                    }

                    override fun onPanelSizeChange(
                        panel: IPanelView?,
                        portrait: Boolean,
                        oldWidth: Int,
                        oldHeight: Int,
                        width: Int,
                        height: Int
                    ) {
                        if (panel is PanelView) {
                            if (panel.id == R.id.panel_emotion) {
                                // Emotion pages are built for the panel's current size. The height
                                // is reduced by 30dp, and the page indicator is passed along as
                                // well.
                                findViewById<EmotionPagerView>(R.id.view_pager).buildEmotionViews(
                                    findViewById<PageIndicatorView>(R.id.pageIndicatorView),
                                    findViewById<EditText>(R.id.et_content),
                                    Emotions.getEmotions(),
                                    width,
                                    height - SizeUtils.dp2px(30F)
                                )
                            } else {
                                // The other panel is the "more" panel. Its click listeners use a
                                // 1000 ms interval and are set again on each size change,
                                // replacing the earlier ones.
                                val llPhotoAlbum = findViewById<LinearLayoutCompat>(R.id.ll_photo_album)
                                val llPhotoVideo = findViewById<LinearLayoutCompat>(R.id.ll_photo_video)
                                val llPhotograph = findViewById<LinearLayoutCompat>(R.id.ll_photograph)
                                val llVideo = findViewById<LinearLayoutCompat>(R.id.ll_video)
                                val llVoice = findViewById<LinearLayoutCompat>(R.id.ll_voice)
                                val llLocation = findViewById<LinearLayoutCompat>(R.id.ll_location)
                                val llFile = findViewById<LinearLayoutCompat>(R.id.ll_file)
                                // 群聊不显示视频和语音
                                if (chatType == 2) {
                                    // Group chat hides the video-call and voice-call entries. The
                                    // other types leave them visible.
                                    llVideo.visibility = View.GONE
                                    llVoice.visibility = View.GONE
                                }
                                // 相册
                                llPhotoAlbum.setOnClickListener(OpenAlbumClickListener(llPhotoAlbum, 1000, this@AbstractChattingActivity))
                                // 视频
                                llPhotoVideo.setOnClickListener(OpenVideoClickListener(llPhotoVideo, 1000, this@AbstractChattingActivity))
                                // 拍照
                                llPhotograph.setOnClickListener(PhotographClickListener(llPhotograph, 1000, this@AbstractChattingActivity))
                                // 视频通话
                                llVideo.setOnClickListener(VoiceOrVideo17ClickListener(llVideo, 1000, this@AbstractChattingActivity))
                                // 语音点对点才有
                                llVoice.setOnClickListener(VoiceOrVideo31ClickListener(llVoice, 1000, this@AbstractChattingActivity))
                                // 位置
                                llLocation.setOnClickListener(LocationPermissionClickListener(llLocation, 1000, this@AbstractChattingActivity))
                                // 文件
                                llFile.setOnClickListener(FilePermissionClickListener(llFile, 1000, this@AbstractChattingActivity))
                            }
                        }
                    }
                })
                .addContentScrollMeasurer(object : ContentScrollMeasurer {
                    override fun getScrollDistance(defaultDistance: Int): Int {
                        // The default scroll distance is reduced by the empty space below the last
                        // row, so a short list is not pushed further than needed.
                        return defaultDistance - mUnfilledHeight
                    }

                    override fun getScrollViewId(): Int {
                        return R.id.recycler_view
                    }
                })
                .logTrack(false)
                .build()
        }
        findViewById<AutoHidePanelRecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 更新底部未填充区域高度
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val childCount = recyclerView.childCount
                    if (childCount > 0) {
                        val lastView = recyclerView.getChildAt(childCount - 1)
                        val bottom = lastView.bottom
                        // This can be negative when the last row extends past the padded bottom.
                        // The measurer then adds that amount to the default distance.
                        mUnfilledHeight = recyclerView.height - recyclerView.paddingBottom - bottom
                    }
                }
            }
        })
        // The recycler gets the helper that was built above.
        findViewById<AutoHidePanelRecyclerView>(R.id.recycler_view).setPanelSwitchHelper(mHelper)
    }

    protected fun initAdapter(messageAdapter: ChatMessageAdapter) {
        // A placeholder empty list, so chatDataList is initialized even before initToData loads
        // the real one.
        chatDataList = ArrayListObservable()
        this.messageAdapter = messageAdapter
        findViewById<AutoHidePanelRecyclerView>(R.id.recycler_view).run {
            // Attaches the manager created in onCreate, which isLastVisible and scrollToBottom
            // query.
            layoutManager = linearLayoutManager
            adapter = messageAdapter
        }
    }

    protected fun initToData() {
        // 观察聊天信息数据变化
        chattingDataListObserver = createChattingDataListObserver()

        // 好友、临时聊天界面要显示的聊天数据集
        chatDataList = if (chatType == 0 || chatType == 1) {
            // Friend and temporary chats read the same provider. Only group chat switches to
            // groupsMessagesProvider.
            imc().messagesProvider.getMessages(this, toId)
        } else {
            // 群聊界面要显示的聊天数据集
            imc().groupsMessagesProvider.getMessages(this, toId)
        }
        // From this point, changes the provider makes to this list reach the observer until
        // onDestroy detaches it.
        chatDataList.addObserver(chattingDataListObserver)

        // The adapter is filled from the list's dataList. Later changes arrive as observer events
        // rather than through a new setList.
        messageAdapter.setList(chatDataList.dataList)

        // 有需要高亮的消息时定位到它，否则滚动到底部
        if (!doHighlightOnceMessage(findViewById<AutoHidePanelRecyclerView>(R.id.recycler_view))) {
            scrollToBottom()
        }

        // Wrappers are made last, so they get the final toId, toName and chatType.
        initWrapper()
    }

    private fun createChattingDataListObserver(): ObserverMain {
        return object : ObserverMain() {
            override fun updateInMain(observable: Observable?, data: Any?) {
                // A null payload is ignored. Any non-null payload must be an UpdateDataToObserver,
                // or the cast throws.
                if (data == null) return

                val obs = data as ArrayListObservable.UpdateDataToObserver<*>

                val extraData =
                    obs.extraData as Message?

                when (obs.updateType) {
                    ArrayListObservable.UpdateTypeToObserver.unknowing -> {
                        // 本参数非null说明更新的是某一个列表项（否则，要求强制全部更新）
                        if (extraData != null) {

                            // 先找到所更新的item在列表中的位置
                            var currentPlaceInList = -1

                            // The rows are searched oldest first for the changed fingerprint. If
                            // none matches, the -1 value refreshes the whole list.
                            for (i in messageAdapter.data.indices) {
                                val temp: Message = messageAdapter.data[i]
                                //刷新这个Item
                                if (temp.fingerPrintOfProtocol == extraData.fingerPrintOfProtocol) {
                                    currentPlaceInList = i
                                    break
                                }
                            }
                            notifyListDataSetChanged(currentPlaceInList)
                        } else {
                            notifyListDataSetChanged(-1)
                        }
                        // After any unknowing update, the list is always scrolled to the bottom,
                        // whether one row or all rows were refreshed.
                        scrollToBottom()
                    }
                    ArrayListObservable.UpdateTypeToObserver.add -> {
                        if (extraData == null) return
                        // isLastVisible is checked before addData, against the old count. For
                        // example, with 20 rows and row 19 fully visible it is true. Because
                        // scrollToBottom posts its work, the scroll runs after the row is added.
                        if (extraData.isOutgoing) { // 本地发送的消息，强制滚动到底部
                            scrollToBottom()
                        } else if (isLastVisible()) {
                            // 如果当前列表本身是滚动在最后一条记录的，则对方发过来的
                            // 新消息也必须滚动（不然就看不到最新的聊天信息了）
                            scrollToBottom()
                        }
                        messageAdapter.addData(extraData)
                    }
                    ArrayListObservable.UpdateTypeToObserver.clear -> {
                        // A clear event empties the adapter with a new list, and no scroll
                        // happens.
                        messageAdapter.setList(mutableListOf<Message>())
                    }
                    ArrayListObservable.UpdateTypeToObserver.remove -> {
                        if (extraData == null) return

                        // The adapter removes the object it was given, so the event must carry the
                        // same instance the adapter holds.
                        messageAdapter.remove(extraData)
                    }

                }
            }

        }
    }

    /**
     * Each chat type sends text in its own way. The send button passes the input already trimmed.
     */
    abstract fun sendTextMessage(message: String)

    /**
     * 发起添加好友
     */
    fun addFriend() {
        // Group chats have no friend request, so the call does nothing for them.
        if (chatType == 2) {
            return
        }
        XPopup.Builder(this).isDestroyOnDismiss(true)
            .autoOpenSoftInput(true)
            .asCustom(AddFriendDialog(this)
                .apply {
                    // The text entered in the dialog is sent with the request to toId.
                    callback = {
                        FriendInfoActivity.sendAddFriendRequest(this@AbstractChattingActivity, toId, it)
                    }
                }).show()

    }

    /**
     * 当前列表是否划动在最后一条记录。
     */
    private fun isLastVisible(): Boolean {
        // findLastCompletelyVisibleItemPosition returns -1 when no row is fully visible, and an
        // empty adapter gives -1 on the right side, so an empty list counts as at the bottom.
        return linearLayoutManager.findLastCompletelyVisibleItemPosition() >= messageAdapter.itemCount - 1
    }


    private fun initWrapper() {
        sendImageWrapper = SendImageWrapper(this, toId, toName, chatType)
        sendVoiceWrapper = SendVoiceWrapper(this, toId, toName, chatType)
        // The voice wrapper is handed its record button, overlay, icon and tip views, so these ids
        // must exist in the subclass layout.
        sendVoiceWrapper!!.setView(
            findViewById<AppCompatTextView>(R.id.tv_voice),
            findViewById<ConstraintLayout>(R.id.cl_voice_recording),
            findViewById<AppCompatImageView>(R.id.iv_voice_recording),
            findViewById<AppCompatTextView>(R.id.tv_recording_tips)
        )
    }

    protected fun scrollToBottom() {
        // The scroll is posted, so it runs after pending adapter changes and layout, and the
        // newest row is targeted using the count at that later moment.
        findViewById<AutoHidePanelRecyclerView>(R.id.recycler_view).post {
            // 滚动到底部
            linearLayoutManager.scrollToPosition(messageAdapter.itemCount - 1)
        }
    }

    internal fun fileChoose() {
        // Opens the file picker with the shared configuration. The chosen files go to the result
        // handler bound to this screen.
        zfile {
            config(FileChooseConfig)
            result(FileChooseResultHandler(this@AbstractChattingActivity))
        }
    }

    fun getAdapter(): ChatMessageAdapter {
        return messageAdapter
    }

    override fun onBackPressed() {
        // Back first ends multi-select, then closes an open panel, and only then closes the
        // screen.
        if (isMultiSelect) {
            cancelMultiSelect()
            return
        }
        // 面板打开时，返回键先收起面板
        if (mHelper?.hookSystemBackByPanelSwitcher() == true) {
            return
        }
        super.onBackPressed()
    }

    /**
     * 聊天消息转发成功后退出多选状态。
     */
    fun chatMessageListSendSuccess() {
        // Called after forwarding succeeds, so that the selection bar closes.
        cancelMultiSelect()
    }

    /**
     * 刷新未读消息数。
     */
    fun refreshUnreadMsgCount() {
        if (findViewById<ConstraintLayout>(R.id.cl_layout) != null) {
            // The delay is 500 ms. Reading unreadNum inside the runnable starts the background
            // count, and its value is not used.
            findViewById<ConstraintLayout>(R.id.cl_layout).postDelayed(
                {
                    // 重新取一次当前的未读消息总数
                    unreadNum
                },
                500
            )
        }
    }

    fun selectedLocationSuccess(locationMeta: LocationMeta) {
        // 向对方发送位置消息
        when (chatType) {
            // The temporary-chat helper also sends toName. Any chatType outside 0 to 2 sends
            // nothing.
            0 -> MessageHelper.sendLocationMessageAsync(
                this, toId, locationMeta, null
            )
            1 -> TMessageHelper.sendLocationMessageAsync(
                this, toId, toName, locationMeta, null
            )
            2 -> GMessageHelper.sendLocationMessageAsync(
                this, toId, locationMeta, null
            )
        }
    }

    /**
     * The progress dialog is hidden before the refresh, so the revoked row is redrawn after the
     * dialog has closed.
     */
    fun revokeMessageSuccess(fpForMessage: String) {
        // 撤回成功，隐藏进度提示
        hideMessageRevokingProgress(fpForMessage)
        // 消息撤回后刷新数据列表
        revokeMessageRefresh(fpForMessage)
    }

    fun lu(): RosterElementEntity? {
        // Any exception while reading the local user info turns into null, so callers must handle
        // null.
        return try {
            MyApplication.getInstance2().imClientManager.localUserInfo
        } catch (e: Exception) {
            null
        }
    }

    protected fun imc(): IMClientManager {
        return MyApplication.getInstance2().imClientManager
    }

    companion object {
        //消息进入参数
        const val TO_ID = "__to_id__"
        const val TO_NAME = "__to_name__"

        /**
         * a Intent param："__highlight_msg_fp__"。
         * 传递进入聊天界面时就要自动高亮显示的那一条聊天记录的fp值
         */
        const val INTENT_KEY_HIGHLIGHT_ONE_MSG_FINGERPRINT = "__highlight_msg_fp__"
    }

    private fun appHearthCheckInvalid(): Boolean {
        try {
            // Only the simple class name is used, and only for the log messages.
            val className = javaClass.simpleName

            LogUtils.d("【APP异常现场检查-内】当前" + className + "不是入口类，且MyApplication.appHearthCheckFlag="
                    + MyApplication.appHearthCheckFlag)

            // use flag、not link to resources;
            if (MyApplication.appHearthCheckFlag == -1) {
                LogUtils.w("【APP异常现场检查-内】已在" + className + "中检测到APP异常现场" + "，马上进入异常重启逻辑" + "（即跳转到PortalActivity主界面【第1/2步】）。。。")

                // 跳转到主界面
                val context: Context = MyApplication.getInstance2()
                // Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // added. CLEAR_TOP brings back an existing MainActivity and closes the screens
                // above it.
                val intent =
                    Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return true
            } else {
                LogUtils.d(
                    "【APP异常现场检查-内】在" + className + "中未检测到APP异常现场"
                            + "，什么也不需要做！（MyApplication.appHearthCheckFlag="
                            + MyApplication.appHearthCheckFlag + "）"
                )
            }
        } catch (e: Exception) {
            // A failure during the check is logged and reported as valid, so onCreate continues.
            LogUtils.w(e)
        }
        return false
    }
}
