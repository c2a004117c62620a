/*
 * Lets the user pick one or more recent chats and sends them a file, a contact card, a set of chat
 * messages or a QR code image. onCreate resets the shared selection state and builds the rows from
 * the alarms data, then wires the adapter and listeners. Tapping a row in single mode, or the
 * confirm button, calls send, which opens a SendMessageDialog; its callback stores the typed leave
 * message and starts the work for the current type. Files first get an MD5 and a server-side
 * duplicate check, and are uploaded only when the server does not answer code 200; QR codes are
 * uploaded as images first. Each of the four main-looper Handlers then works through the
 * companion's selectList one recipient per message: it sends to the head, removes it, posts the
 * next, and finishes the activity once the list is empty.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.ChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.ContactMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file.SendFileProcessor
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageHelper
import com.daltavio.chat.android.rainbowchat.utils.getDefaultLoginName
import com.daltavio.chat.module_base.entity.ChooseSendChatModel
import com.daltavio.chat.module_base.utils.FileUploadManage
import com.daltavio.chat.module_base.utils.setOnSingleClickListener
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.drake.net.utils.scopeNetLife
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.CommonUtils
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.renvovan.mobileimsdk.protocal.Protocol
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.util.Observer

//选择--好友、群聊模块
class ChooseChatActivity : BaseActivity() {
    /**
     * Set in doSendLogic before the duplicate check and read by FileHandler for every recipient,
     * so it must be assigned before any FileHandler message runs.
     */
    private var fileMeta: FileMeta? = null

    /**
     * Read by ContentHandler to build the ContactMeta; a null value yields a card with null uid,
     * nickname and avatar, and the dialog then shows an empty name.
     */
    var model: RosterElementEntity? = null     //获取个人名片信息
    /**
     * Passed unchanged to every forwarding helper call and compared with 13 only for the dialog
     * label.
     */
    var msgType = 0                     //发送消息类型 ( 13 合并转发，其他为逐条转发)
    /**
     * Used twice: appended to SendImageHelper's send-pic directory as the upload path, and passed
     * as the image name in each QR code message.
     */
    var imageFileName = ""                     //本地二维码图片文件名（二维码专用）
    var type = ""                     //发送类型
    /**
     * Parsed once in onCreate into messageList when type is SEND_MESSAGE; null or empty at that
     * point closes the activity.
     */
    var messageListJson: String? = null                     //发送消息项数组
    var chatMessageListTitle = ""                     //聊天记录标题
    /**
     * Read by send for the dialog text and the beforeSend check, and by doSendLogic as the upload
     * source path.
     */
    var filePath = ""                    //保存在本地的文件路径（文件发送专用）
    /**
     * Backs the adapter; filled by loadData before initAdapter creates the adapter, and all its
     * isSelected flags are reset whenever multi-select mode is toggled.
     */
    val list: MutableList<ChooseSendChatModel> = ArrayList<ChooseSendChatModel>()
    private var messageList: MutableList<Message> = ArrayList()
    /**
     * Set by each dialog callback just before its send chain starts; every handler's observer
     * sends it as a plain text message after the main message, and skips it when blank.
     */
    private var leaveMessage = ""             //用户输入的留言文本
    lateinit var listAdapter: ChooseChatAdapter
    /**
     * Each handler runs on the main looper and holds the activity weakly, so a queued message that
     * arrives after the activity is collected is dropped instead of sending.
     */
    private val contentHandler = ContentHandler(WeakReference(this))
    private val qrcodeHandler = QrcodeHandler(WeakReference(this))
    private val chatMessageListHandler = ChatMessageListHandler(WeakReference(this))
    private val fileHandler = FileHandler(WeakReference(this))

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_chat)
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("选择一个聊天发送")

        // isMultiSelect and selectList live in the companion and so outlive any one activity
        // instance; resetting them here keeps a previous screen's picks out of this one.
        isMultiSelect = false
        selectList.clear()

        //获取列表
        if (type == SEND_MESSAGE) {
            // A SEND_MESSAGE launch has nothing to forward without the JSON, so null or empty
            // input ends the activity before any list, adapter or listener is built.
            if (messageListJson.isNullOrEmpty()) {
                showErrorToast("数据有误")
                finish()
                return
            }
            // GsonUtils with the TypeToken yields a List<Message>, whose items are added to
            // messageList for the forwarding handler.
            messageList.addAll(GsonUtils.fromJson(messageListJson, object : TypeToken<List<Message>>() {}.type))
        }

        // Order matters: list must be filled before initAdapter creates the adapter, and
        // initListener reads the lateinit listAdapter, which would throw if initAdapter had not
        // run first.
        loadData()
        initAdapter()
        initListener()
    }

    private fun initListener() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.addLeftBackImageButton().setOnSingleClickListener {
            KeyboardUtils.hideSoftInput(this)
            finish()
        }
        // Toggles multi-select; leaving the mode drops every pick, so the counter and the send
        // button restart at zero.
        topBar.addRightTextButton("多选", R.id.top_bar_right_text).setOnSingleClickListener {
            if (!isMultiSelect) {
                isMultiSelect = true
                (it as Button).text = "取消"
            } else {
                isMultiSelect = false
                (it as Button).text = "多选"
                selectList.clear()
            }
            setSelectNum()
            // Handing the mode to the adapter, clearing every row's check mark and redrawing keeps
            // the check marks in step with the mode switch.
            listAdapter.isMultiSelect = isMultiSelect
            list.forEach { item -> item.isSelected = false }
            listAdapter.notifyDataSetChanged()
        }

        // In multi-select mode a tap toggles the row in selectList, capped at 50; in single mode
        // the tap replaces the selection with that one row and calls send at once.
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position)
            if (isMultiSelect) {
                if (!item.isSelected) {
                    // Checked before adding, so the list stops at exactly 50: a 51st pick is
                    // refused while already picked rows can still be unselected.
                    if (selectList.size==50) {
                        showErrorToast("最多选择50人")
                        return@setOnItemClickListener
                    }
                    item.isSelected = true
                    selectList.add(item)
                } else {
                    item.isSelected = false
                    selectList.remove(item)
                }
                (listAdapter.getViewByPosition(
                    position,
                    R.id.iv_choose
                ) as ImageView?)?.apply { isSelected = item.isSelected }
                // The tapped row's check icon was updated in place just above instead of redrawing
                // the list, so only the counter and button text need refreshing here.
                setSelectNum()
            } else {
                selectList.clear()
                selectList.add(item)
                send()
            }
        }

        val tvSelectNum = findViewById<AppCompatTextView>(R.id.tv_select_num)
        tvSelectNum.setOnClickListener(ChooseChatActivityPopupClickListener(tvSelectNum, 1000, this))
        val tvSearch = findViewById<AppCompatTextView>(R.id.tv_1)
        tvSearch.setOnClickListener(ChooseChatActivitySearchClickListener(tvSearch, 1000, this))

        // Multi-select confirm: every send chain reads selectList[0], so an empty selection is
        // refused with a toast before send is reached.
        findViewById<AppCompatButton>(R.id.bt_send).setOnSingleClickListener {
            if (selectList.isEmpty()) {
                showErrorToast("请至少选择一个")
                return@setOnSingleClickListener
            }
            send()
        }

        // Same guard as the send button; send is launched in a MainScope coroutine, which still
        // runs it on the main thread.
        findViewById<AppCompatTextView>(R.id.tv_input).setOnSingleClickListener {
            if (selectList.isEmpty()) {
                showErrorToast("请至少选择一个")
                return@setOnSingleClickListener
            }
            MainScope().launch {
                send()
            }
        }

    }

    /**
     * Opens a confirmation dialog for the current type that lists selectList; nothing is sent
     * until the dialog callback fires with the typed leave message. A type matching no branch does
     * nothing. Callers must have put at least one row in selectList.
     */
    internal fun send() {
        when (type) {
            // The file dialog opens only when SendFileProcessor.beforeSend returns true for
            // filePath; otherwise send returns without showing anything.
            SEND_FILE -> {
                val file = File(filePath)
                if (SendFileProcessor.beforeSend(filePath, this)) {
                    XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCustom(SendMessageDialog(this).apply {
                            title = "将文件发送给"
                            content = "[文件] ${file.name}"
                            list = selectList
                            callback = {
                                leaveMessage = it
                                doSendFileImpl(file)
                            }
                        })
                        .show()

                }
            }
            SEND_CONTACT -> {
                XPopup.Builder(this).isDestroyOnDismiss(true)
                    .asCustom(SendMessageDialog(this).apply {
                        title = "将名片发送给"
                        content = "[个人名片] ${model?.nickname ?: ""}"
                        list = selectList
                        callback = {
                            leaveMessage = it
                            doSendContactImpl()
                        }
                    })
                    .show()
            }
            SEND_MESSAGE -> {
                XPopup.Builder(this).isDestroyOnDismiss(true)
                    .asCustom(SendMessageDialog(this).apply {
                        title = "将聊天记录发送给"
                        // For example, msgType 13 with 5 messages shows [合并转发] 共5条消息; any other
                        // msgType shows [逐条转发] with the same count.
                        content = "[${if (msgType == 13) "合并转发" else "逐条转发"}] 共${messageList.size}条消息"
                        list = selectList
                        callback = {
                            leaveMessage = it
                            doSendChatMessageListImpl()
                        }
                    })
                    .show()
            }
            // Both QR code types share one upload and one handler; type only switches the dialog
            // label between group and personal.
            SEND_GROUP_QRCODE, SEND_USER_QRCODE->{
                XPopup.Builder(this).isDestroyOnDismiss(true)
                    .asCustom(SendMessageDialog(this).apply {
                        title = "将二维码发送给"
                        content = "[${if (type== SEND_GROUP_QRCODE) "群" else "个人"}二维码]"
                        list = selectList
                        callback = {
                            leaveMessage = it
                            doSendQrcodeImpl()
                        }
                    })
                    .show()
            }

        }
    }

    /**
     * Builds one row per entry in the alarms data, in that order, for alarm types 4, 8 and 9;
     * other types are skipped. Type 4 rows take nickname, remark and avatar from the friends list,
     * and fall back to the entry's title with empty remark and avatar when the uid is not found.
     * Type 8 rows take the avatar from getExtra1String(8, dataId). Type 9 rows get only the title.
     */
    private fun loadData() {
        for (dto in imc().alarmsProvider.alarmsData.dataList) {
            val alarmType: Int = dto.getAlarmType()
            if (alarmType == 4) {
                val friendInfo: RosterElementEntity? =
                    MyApplication.getInstance2().imClientManager.friendsListProvider.getFriendInfoByUid2(dto.dataId)
                if (friendInfo != null) {
                    list.add(ChooseSendChatModel(
                            dto.dataId,
                            friendInfo.nickname,
                            friendInfo.friendRemark,
                            friendInfo.userAvatarFileName,
                            alarmType,
                            false
                        )
                    )
                } else
                    list.add(ChooseSendChatModel(dto.dataId, dto.title, "", "", alarmType, false))
            } else if (alarmType == 8) {
                val userAvatarFileName: String = MyApplication.getInstance2().imClientManager.alarmsProvider.getExtra1String(8, dto.dataId)
                list.add(ChooseSendChatModel(dto.dataId, dto.title, "", userAvatarFileName, alarmType, false))
            } else if (alarmType == 9) {
                list.add(ChooseSendChatModel(dto.dataId, dto.title, "", "", alarmType, false))
            }

        }
    }

    /**
     * Creates the lateinit listAdapter over list and attaches it to the RecyclerView with a
     * vertical LinearLayoutManager.
     */
    private fun initAdapter() {
        listAdapter = ChooseChatAdapter(list)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(this@ChooseChatActivity)
            setHasFixedSize(true)
        }
    }

    /**
     * Counts alarmType 9 rows as groups and every other row as a person. Example: two type 4 rows
     * and one type 9 row give 已选择2个人，1个群 and a button reading 确认3/50; an empty list shows just 已选择
     * and 确认0/50.
     */
    internal fun setSelectNum() {
        if (selectList.size == 0) {
            findViewById<AppCompatTextView>(R.id.tv_select_num).text =
                "已选择"
        } else {
            var personCount = 0
            var groupCount = 0
            selectList.forEach {
                if (it.alarmType == 9) groupCount++
                else personCount++
            }
            findViewById<AppCompatTextView>(R.id.tv_select_num).text =
                "已选择" + personCount + "个人，" + groupCount + "个群"
        }

        findViewById<AppCompatButton>(R.id.bt_send).text =
            "确认" + selectList.size + "/50"

    }

    /**
     * Starts the contact chain with the head of selectList, and ContentHandler walks the rest;
     * selectList[0] throws on an empty list.
     */
    private fun doSendContactImpl() {
        val msg = contentHandler.obtainMessage()
        msg.obj = selectList[0]
        contentHandler.sendMessage(msg)
    }

    /**
     * Starts the forwarding chain with the first recipient; ChatMessageListHandler posts each
     * following one itself.
     */
    private fun doSendChatMessageListImpl() {
        val msg = chatMessageListHandler.obtainMessage()
        msg.obj = selectList[0]
        chatMessageListHandler.sendMessage(msg)
    }

    /**
     * Uploads the QR image once, before any recipient is handled. Only a successful upload starts
     * QrcodeHandler; a failure ends with a toast and no messages sent. The non-cancellable dialog
     * is hidden in the upload callback in both cases.
     */
    private fun doSendQrcodeImpl() {
        showLoadingDialogNotCancel()
        FileUploadManage.getInstance()
            .chatImageUpload(SendImageHelper.getSendPicSavedDirHasSlash() + imageFileName, imageFileName)
            { _, info, _ ->
                hideLoadingDialog()
                if (info.isOK) {
                    val m = qrcodeHandler.obtainMessage()
                    m.obj = selectList[0]
                    qrcodeHandler.sendMessage(m)
                } else
                    showErrorToast("二维码发送失败")
            }
    }

    /**
     * MD5 hashing reads the whole file, so it runs in AsyncTask's background step. onPostExecute
     * runs back on the main thread and hands name, length and hash to doSendLogic. The loading
     * dialog shown here stays up until FileHandler handles the last recipient or a failure hides
     * it.
     */
    private fun doSendFileImpl(file: File) {
        showLoadingDialogNotCancel()
        //后台计算文件MD5后进入发送流程
        object : AsyncTask<String, Int, String>() {
            override fun doInBackground(vararg params: String?): String =
                FileUtils.getFileMD5ToString(file)

            override fun onPostExecute(fileMd5: String) {
                doSendLogic(file.name, file.length(), fileMd5)
            }
        }.execute()
    }

    /**
     * Reports a finished upload, sending file name, size and MD5 as the request data. It runs in
     * scopeNet, which is not tied to the activity lifecycle, so it can outlive the finish() that
     * FileHandler may call right after. The response is awaited but not read.
     */
    private fun submitFileUploadSuccess(fileName: String, fileMd5: String, fileSize: Long) {
        scopeNet {
            Post<String>("https://im.example:8080/MyControllerJSON2") {
                json(
                    JSONObject()
                        .putOpt(
                            "data_from_client",
                            DataFromClient.n()
                                .setProcessorId(1005)
                                .setJobDispatchId(23)
                                .setActionId(8)
                                .setToken(getDefaultLoginName()?.loginUserToken)
                                .setUserId(getDefaultLoginName()?.loginUserId)
                                .setNewData(
                                    GsonUtils.toJson(RestHashMap.n().p("file_name", fileName).p("file_size", fileSize)
                                        .p("file_md5", fileMd5))
                                )
                        )
                )
            }.await()
        }
    }

    /**
     * Asks the server whether a file with this MD5 and name is already stored. Code 200 skips the
     * upload and goes straight to FileHandler. Any other code uploads filePath first, then reports
     * it through submitFileUploadSuccess and starts FileHandler. A null response returns without
     * sending, and an exception shows an error toast and hides the loading dialog.
     */
    internal fun doSendLogic(
        fileName: String,
        fileLength: Long,
        fileMd5: String
    ) {
        //判重
        scopeNetLife {
            // Assigned before the request, so FileHandler sees this file's name, MD5 and length in
            // activity.fileMeta whichever branch runs.
            fileMeta = FileMeta(fileName, fileMd5, fileLength, null)
            val dataFromClient = DataFromClient.n()
                .setProcessorId(1015)
                .setJobDispatchId(23)
                .setActionId(8)
                .setToken(getDefaultLoginName()?.loginUserToken)
                .setUserId(getDefaultLoginName()?.loginUserId)
                .setNewData(
                    GsonUtils.toJson(
                        RestHashMap.n()
                            .p("file_md5", fileMd5)
                            .p("file_name", fileName)
                    )
                )
            val j = Post<String>("https://im.example:8080/MyControllerJSON2") {
                json(
                    JSONObject().putOpt("data_from_client", dataFromClient)
                )
            }.await() ?: return@scopeNetLife
            // Parses the reply with fastjson and compares the code field as a string.
            if (com.alibaba.fastjson.JSONObject.parseObject(j).getString("code") == "200") {
                //文件已存在，发送文件消息
                fileHandler.sendMessage(fileHandler.obtainMessage().apply {
                    obj = selectList[0]
                })
            } else {
                //开始上传
                FileUploadManage.getInstance()
                    .chatFileUpload(filePath, fileName, { _, info, _ ->
                        if (info.isOK) {
                            // The report is launched, not awaited, so FileHandler starts in the
                            // same callback without waiting for the server's answer.
                            submitFileUploadSuccess(fileName, fileMd5, fileLength)
                            //发送文件消息
                            fileHandler.sendMessage(fileHandler.obtainMessage().apply {
                                obj = selectList[0]
                            })
                        } else {
                            showErrorToast("文件发送失败，请重试")
                            hideLoadingDialog()
                        }
                    })
            }
        }.catch {
            showErrorToast("文件发送失败，请重试")
            hideLoadingDialog()
        }
    }

    /**
     * Hides the keyboard and reruns send with the current selectList and type.
     */
    fun refreshChooseChatSelect() {
        KeyboardUtils.hideSoftInput(this@ChooseChatActivity)
        send()
    }

    /**
     * Finds the row by dataId, marks it selected and redraws it through setData. selectList itself
     * is not changed here, and a dataId missing from the adapter only refreshes the counter.
     */
    fun refreshChooseChatAdd(contactModel: ChooseSendChatModel) {
        listAdapter.data.indexOfFirst {
            it.dataId == contactModel.dataId
        }.takeIf { it > -1 }?.let { index ->
            listAdapter.getItem(index).apply {
                isSelected = true
                listAdapter.setData(index, this)
            }
        }
        setSelectNum()
    }

    /**
     * Mirror of refreshChooseChatAdd: clears the row's flag and redraws it, leaving selectList to
     * the caller; an unknown dataId only refreshes the counter.
     */
    fun refreshChooseChatRemove(dataId: String) {
        listAdapter.data.indexOfFirst {
            it.dataId == dataId
        }.takeIf { it > -1 }?.let { index ->
            listAdapter.getItem(index).apply {
                isSelected = false
                listAdapter.setData(index, this)
            }
        }
        setSelectNum()
    }

    /**
     * Sends the contact card from `model` to one recipient per message, routing by alarmType to
     * MessageHelper for 4, TMessageHelper for 8 (which also takes the row's name) or
     * GMessageHelper for 9. Other types send nothing but still advance the chain.
     */
    private class ContentHandler(val wrActivity: WeakReference<ChooseChatActivity>) :
        Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            val activity = wrActivity.get()
            if (activity != null) {
                val model = msg.obj as ChooseSendChatModel
                // The card carries the shared profile's uid, nickname and avatar, and as its last
                // field the recipient row's nickName, or its name when nickName is empty.
                val contactMeta = ContactMeta(
                    activity.model?.user_uid,
                    activity.model?.nickname,
                    activity.model?.userAvatarFileName,
                    if (model.nickName.isEmpty()) model.name else model.nickName
                )

                // Passed as the completion observer of the main send, so the leave message goes
                // out after it, and only when not blank; every handler repeats this block.
                val observer = Observer { _, _ ->
                    if (CommonUtils.isStringEmpty(activity.leaveMessage, true).not()) {
                        when (model.alarmType) {
                            4 -> MessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId,
                                activity.leaveMessage, null
                            )
                            8 -> TMessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId, model.name,
                                activity.leaveMessage, null
                            )
                            9 -> GMessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId,
                                activity.leaveMessage, null
                            )
                        }
                    }
                }

                when (model.alarmType) {
                    4 -> MessageHelper.sendContactMessageAsync(
                        activity,
                        model.dataId,
                        contactMeta,
                        observer
                    )
                    8 -> TMessageHelper.sendContactMessageAsync(
                        activity,
                        model.dataId,
                        model.name,
                        contactMeta,
                        observer
                    )
                    9 -> GMessageHelper.sendContactMessageAsync(
                        activity,
                        model.dataId,
                        contactMeta,
                        observer
                    )
                }


                // Removes the recipient just handled and posts the new head to this same handler,
                // one message per recipient. With three recipients, three handleMessage calls run,
                // and the third finds the list empty, hides the dialog, shows the toast and
                // finishes.
                selectList.removeAt(0)
                if (selectList.size > 0) {
                    val m = activity.contentHandler.obtainMessage()
                    m.obj = selectList[0]
                    activity.contentHandler.sendMessage(m)
                } else {
                    activity.hideLoadingDialog()
                    showSuccessToast("发送成功")
                    activity.finish()
                }
            }
        }
    }

    /**
     * Forwards messageList with msgType and chatMessageListTitle to each recipient in turn, routed
     * by alarmType like ContentHandler.
     */
    private class ChatMessageListHandler(val wrActivity: WeakReference<ChooseChatActivity>) :
        Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            val activity = wrActivity.get()
            if (activity != null) {
                val model = msg.obj as ChooseSendChatModel
                val observer = Observer { _, _ ->
                    if (CommonUtils.isStringEmpty(activity.leaveMessage, true).not()) {
                        when (model.alarmType) {
                            4 -> MessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId,
                                activity.leaveMessage, null
                            )
                            8 -> TMessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId, model.name,
                                activity.leaveMessage, null
                            )
                            9 -> GMessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId,
                                activity.leaveMessage, null
                            )
                        }
                    }
                }


                when (model.alarmType) {
                    4 -> MessageHelper.sendForwardingMessageAsync(
                        activity, activity.msgType, activity.chatMessageListTitle,
                        model.dataId, activity.messageList, observer
                    )
                    8 -> TMessageHelper.sendForwardingMessageAsync(
                        activity, activity.msgType, activity.chatMessageListTitle,
                        model.dataId, model.name, activity.messageList, observer
                    )
                    9 -> GMessageHelper.sendForwardingMessageAsync(
                        activity, activity.msgType, activity.chatMessageListTitle,
                        model.dataId, activity.messageList, observer
                    )
                }


                selectList.removeAt(0)
                if (selectList.size > 0) {
                    val m = activity.chatMessageListHandler.obtainMessage()
                    m.obj = selectList[0]
                    activity.chatMessageListHandler.sendMessage(m)
                } else {
                    activity.hideLoadingDialog()
                    showSuccessToast("已发送")
                    // After the last recipient, a CHAT_MESSAGE_LIST_SEND_SUCCESS event is posted
                    // through BusUtils before finishing, for any subscriber of that tag.
                    BusUtils.post("CHAT_MESSAGE_LIST_SEND_SUCCESS")
                    activity.finish()
                }
            }
        }
    }

    /**
     * Sends the image already uploaded under imageFileName to each recipient in turn; the upload
     * is never repeated per recipient.
     */
    private class QrcodeHandler(val wrActivity: WeakReference<ChooseChatActivity>) :
        Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            val activity = wrActivity.get()
            if (activity != null) {
                val model = msg.obj as ChooseSendChatModel

                val observer = Observer { _, _ ->
                    if (CommonUtils.isStringEmpty(activity.leaveMessage, true).not()) {
                        when (model.alarmType) {
                            4 -> MessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId,
                                activity.leaveMessage, null
                            )
                            8 -> TMessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId, model.name,
                                activity.leaveMessage, null
                            )
                            9 -> GMessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId,
                                activity.leaveMessage, null
                            )
                        }
                    }
                }

                // A fresh fingerprint for each recipient, passed to that recipient's send call.
                val fingerPrint = Protocol.genFingerPrint()
                when (model.alarmType) {
                    4 -> MessageHelper.sendQrcodeImageMessageAsync(
                        activity, model.dataId, activity.imageFileName, fingerPrint, observer
                    )
                    8 -> TMessageHelper.sendQrcodeImageMessageAsync(
                        activity, model.dataId, model.name, activity.imageFileName, fingerPrint, observer
                    )
                    9 -> GMessageHelper.sendQrcodeImageMessageAsync(
                        activity, model.dataId, activity.imageFileName, fingerPrint, observer
                    )
                }


                selectList.removeAt(0)
                if (selectList.size > 0) {
                    val m = activity.qrcodeHandler.obtainMessage()
                    m.obj = selectList[0]
                    activity.qrcodeHandler.sendMessage(m)
                } else {
                    activity.hideLoadingDialog()
                    showSuccessToast("已发送")
                    activity.finish()
                }
            }
        }
    }


    /**
     * Sends fileMeta to each recipient in turn. For each alarm type it first adds an outgoing file
     * entry to that chat's local data, then sends the file message with the same fingerprint, so
     * both refer to one message.
     */
    private class FileHandler(val wrActivity: WeakReference<ChooseChatActivity>) :
        Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            val activity = wrActivity.get()
            if (activity != null) {
                val model = msg.obj as ChooseSendChatModel
                val observer = Observer { _, _ ->
                    if (CommonUtils.isStringEmpty(activity.leaveMessage, true).not()) {
                        when (model.alarmType) {
                            4 -> MessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId,
                                activity.leaveMessage, null
                            )
                            8 -> TMessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId, model.name,
                                activity.leaveMessage, null
                            )
                            9 -> GMessageHelper.sendPlainTextMessageAsync(
                                activity, model.dataId,
                                activity.leaveMessage, null
                            )
                        }
                    }
                }

                val fingerPrint = Protocol.genFingerPrint()
                when (model.alarmType) {
                    4 -> {
                        ChatDataHelper.addChatMessageData_outgoing(activity, model.dataId,
                            MessageExt.createChatMsgEntity_OUTGO_FILE(activity.fileMeta, fingerPrint)
                        )
                        MessageHelper.sendFileMessageAsync(
                            activity, model.dataId, activity.fileMeta, fingerPrint, observer
                        )
                    }
                    8 -> {
                        TChatDataHelper.addChatMessageData_outgoing(activity, model.dataId, MessageExt.createChatMsgEntity_OUTGO_FILE(activity.fileMeta, fingerPrint))
                        TMessageHelper.sendFileMessageAsync(
                            activity, model.dataId, model.name, activity.fileMeta, fingerPrint, observer
                        )
                    }
                    9 -> {
                        GChatDataHelper.addChatMessageData_outgoing(activity, model.dataId, MessageExt.createChatMsgEntity_OUTGO_FILE(activity.fileMeta, fingerPrint))
                        GMessageHelper.sendFileMessageAsync(
                            activity, model.dataId, activity.fileMeta, fingerPrint, observer
                        )
                    }
                }


                // Same chain as the other handlers; the last recipient also hides the loading
                // dialog shown in doSendFileImpl.
                selectList.removeAt(0)
                if (selectList.size > 0) {
                    val m = activity.fileHandler.obtainMessage()
                    m.obj = selectList[0]
                    activity.fileHandler.sendMessage(m)
                } else {
                    activity.hideLoadingDialog()
                    showSuccessToast("发送成功")
                    activity.finish()
                }
            }
        }
    }

    /**
     * Held in the companion, so the selection state is shared by every instance and read directly
     * by the handlers. The type constants are the values that onCreate and send compare against.
     */
    companion object {
        const val SEND_MESSAGE = "SEND_MESSAGE"
        const val SEND_CONTACT = "SEND_CONTACT"
        const val SEND_FILE = "SEND_FILE"
        const val SEND_GROUP_QRCODE = "SEND_GROUP_QRCODE"
        const val SEND_USER_QRCODE = "SEND_USER_QRCODE"

        /**
         * 是否多选
         */
        var isMultiSelect = false

        /**
         * 多选选中的数据
         */
        val selectList = mutableListOf<ChooseSendChatModel>()
    }
}
