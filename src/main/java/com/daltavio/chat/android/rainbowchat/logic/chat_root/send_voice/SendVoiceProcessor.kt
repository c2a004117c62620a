/*
 * Prepares a recorded voice clip and sends it as a chat message. doSend first checks that the temp
 * file exists and is long enough. It then renames the file after its MD5 through an Observer
 * callback that stores the new name in processedFileName, and only after that does doSendLogic
 * run. doSendLogic saves an outgoing message locally for the chat kind chosen by usedFor and
 * uploads the file. It sends the network message only once the upload succeeds, and otherwise
 * marks the local message as failed. A single fingerprint ties the local record, the send and any
 * status update together.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.ChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt
import com.daltavio.chat.module_base.utils.FileUploadManage
import com.daltavio.chat.module_base.utils.getFileMD5
import com.daltavio.chat.module_base.utils.showErrorToast
import net.renvovan.mobileimsdk.protocal.Protocol
import java.io.File
import java.util.Observer

/**
 * 发送语音消息的控制者：对发送语音消息所需的数据进行相关前置处理，最终才执行真正的发送逻辑。
 */
class SendVoiceProcessor(
    private val activity: AppCompatActivity,
    private val usedFor: Int,
    private val friendUid: String,
    private val friendUName: String,
    private val tempVoicePath: String,
    private val duration: Long
) {

    /**
     * Empty until renameUseMD5 succeeds; it holds only the new file name, not its directory.
     */
    private var processedFileName = ""

    companion object {
        /**
         * 完成真正的"发送录音消息"动作。
         * @param usedFor 语音发送的渠道：0
         * 是好友聊天界面触发，1是陌生人聊天界面触发，2是群聊聊天界面触发
         * @param dataId 聊天标识，(usedFor=0时)用于好友聊天界面时即为好友的user_uid、用于群聊聊天界面时即为群的group_id
         * @param name 陌生人聊天时使用的对方昵称
         * @param processedFileName 录音文件处理完成后的最终文件名（形如：AA16-fde2fe3f7111b6a06f6487961cd1df4b.aac）
         *        ，包含了MD5信息，这在本方法中是有用的
         */
        fun doSendLogic(
            activity: AppCompatActivity,
            dataId: String,
            name: String,
            usedFor: Int,
            processedFileName: String
        ) {
            // Generated once and passed to both the local message entity and the later send, so
            // status updates keyed by fingerprint find the same message.
            val fingerPrint = Protocol.genFingerPrint()

            // The local entry is added before the upload starts; usedFor 0 goes to the friend
            // store, 1 to the guest store, and every other value to the group store.
            val message =
                when (usedFor) {
                    0 ->
                        ChatDataHelper.addChatMessageData_outgoing(
                            activity, dataId, MessageExt.createChatMsgEntity_OUTGO_VOICE(
                                processedFileName,
                                fingerPrint
                            )
                        )
                    1 ->
                        TChatDataHelper.addChatMessageData_outgoing(
                            activity, dataId, MessageExt.createChatMsgEntity_OUTGO_VOICE(
                                processedFileName,
                                fingerPrint
                            )
                        )
                    else ->
                        GChatDataHelper.addChatMessageData_outgoing(
                            activity,
                            dataId,
                            MessageExt.createChatMsgEntity_OUTGO_VOICE(processedFileName, fingerPrint)
                        )
                }

            // 上传录音到服务器端（上传成功后，再发送录音消息）
            FileUploadManage.getInstance().chatVoiceUpload(
                SendVoiceHelper.getSendVoiceSavedDirHasSlash() + processedFileName,
                processedFileName
            ) { key, info, response ->
                if (info.isOK()) {
                    // Runs inside the upload callback, so the message goes out only after the
                    // server holds the file; in this branch only 0, 1 and 2 have a send path.
                    when (usedFor) {
                        0 -> MessageHelper.sendVoiceMessageAsync(
                            activity,
                            dataId,
                            processedFileName,
                            fingerPrint,
                            null
                        )
                        //群聊时
                        2 -> GMessageHelper.sendVoiceMessageAsync(
                            activity,
                            dataId,
                            processedFileName,
                            fingerPrint,
                            null
                        )
                        //陌生人聊天时
                        1 -> TMessageHelper.sendVoiceMessageAsync(
                            activity,
                            dataId,
                            name,
                            processedFileName,
                            fingerPrint,
                            null
                        )
                        else -> {
                        }
                    }
                } else {
                    // The in-memory entity is updated and its observers for this chat are
                    // notified, then the stored status is updated by fingerprint, so both the open
                    // screen and the saved history reflect the failed upload.
                    message.setSendStatus(2)
                    MyApplication.getInstance2().imClientManager.messagesProvider.notifySingleMessageObserver(
                        message,
                        dataId
                    )
                    MyApplication.getInstance2().imClientManager.messagesProvider.updateForSendStatus(
                        activity,
                        fingerPrint,
                        3
                    )

                    showErrorToast("语音消息发送失败")
                }
            }
        }
    }

    fun doSend() {
        // The Observer is called synchronously inside renameUseMD5 before beforeSend returns, so
        // processedFileName is already set when doSendLogic reads it; minSeconds is fixed at 1.
        if (beforeSend(tempVoicePath, duration, 1, Observer { _, obj ->
                if (obj != null)
                    processedFileName = obj as String
            })) {
            // friendUid is passed as dataId and friendUName as the nickname used only for guest
            // chats.
            SendVoiceProcessor.doSendLogic(activity, friendUid, friendUName, usedFor, processedFileName)
        }
    }

    /**
     * 录音文件在真正发送前的前置处理（本方法内用到的对象均在本文件中有声明，此处就不多注释了）.
     *
     */
    private fun beforeSend(
        tempVoicePath: String?,
        duration: Long,
        minSeconds: Long,
        notifyObserverAfterSuccess: Observer
    ): Boolean {
        // Stays true only if both checks and the rename succeed; any exception yields false with a
        // generic error toast.
        var result = true

        try {
            // A missing file stops the send before any message is created or uploaded.
            if (tempVoicePath == null || !File(tempVoicePath).exists()) {
                LogUtils.w("【SendVoice】要发送的声音文件${tempVoicePath}不存在，本地发送没有继续！")
                showErrorToast(R.string.chat_sendvoice_voice_file_not_exists)
                return false
            }
            // Integer division truncates the duration, so 999 ms gives 0 and is rejected, while
            // 1500 ms gives 1 and passes with minSeconds 1.
            if (duration / 1000 < minSeconds) {
                LogUtils.w("【SendVoice】要发送的声音文件${tempVoicePath}时长太短duration=${duration}毫秒(MIN=1秒)，本地发送没有继续！")
                showErrorToast(R.string.chat_sendvoice_voice_is_small)
                return false
            }

            // On success this has already pushed the new file name to the observer.
            if (renameUseMD5(
                    File(tempVoicePath),
                    duration,
                    notifyObserverAfterSuccess
                )
            ) {
                LogUtils.d("【SendVoice】要发送的声音文件重命名完成.")
            } else {
                LogUtils.e("【SendVoice】要发送的声音文件重命名失败！")
                result = false
                showErrorToast(R.string.chat_sendvoice_voice_rename_faild)
            }
        } catch (e: java.lang.Exception) {
            LogUtils.e("【SendVoice】声音文件发送前处理的过程中出错了！", e)
            result = false
            showErrorToast(R.string.chat_sendvoice_voice_send_faild)
        }
        return result
    }

    /**
     * 文件经过md5算法重新命名，新文件名由
     * SendVoiceHelper#constructVoiceFileName(long, String) 根据时长和文件的md5值生成。
     */
    private fun renameUseMD5(tempFileSavedPath: File, durationOfVoice: Long, notifyObserverAfterSuccess: Observer?): Boolean {
        var renameResult = false
        try {
            val orgPath = tempFileSavedPath.absolutePath
            // A null MD5 skips the rename entirely and leaves the result false.
            val md5 = getFileMD5(orgPath!!)
            if (null != md5) {

                val desFileName = SendVoiceHelper.constructVoiceFileName(durationOfVoice, md5)

                var desFileFile: File? = null
                try {
                    // A file with no parent directory cannot be renamed in place, so the method
                    // returns false.
                    val orgFileDir = tempFileSavedPath.parent ?: ""
                    if (TextUtils.isEmpty(orgFileDir)) {
                        return renameResult
                    }

                    // The new name stays in the same directory as the temp file; only the file
                    // name changes.
                    desFileFile = File("$orgFileDir/$desFileName")

                    // 重命名
                    if (!tempFileSavedPath.renameTo(desFileFile)) {
                        return renameResult
                    }

                    // 通知上层文件已重命名好
                    if (notifyObserverAfterSuccess != null) {
                        // Only the bare name is passed on, not the full path.
                        notifyObserverAfterSuccess!!.update(null, desFileFile.name)
                    }

                    renameResult = true

                } catch (e: java.lang.Exception) {
                    LogUtils.e(
                        "【SendVoice】将临时文件" + tempFileSavedPath + "重命名失败了，上传将不能继续！",
                        e
                    )
                    // 重命名失败，删除目标文件
                    if (null != desFileFile)
                        // If the failure came after the target File was built, that path is
                        // deleted so no file is left under the new name.
                        desFileFile.delete()
                }
            }
        } catch (oom: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; the
            // result stays false.
            LogUtils.e("【SendVoice】将声音文件数据读取到内存时内存溢出了，上传没有继续！", oom)
        } catch (e: java.lang.Exception) {
            LogUtils.e("【SendVoice】尝试将声音临时文件数据读取出来时出错了，" + e.message + "，上传将不能继续！", e)
        }

        return renameResult
    }
}
