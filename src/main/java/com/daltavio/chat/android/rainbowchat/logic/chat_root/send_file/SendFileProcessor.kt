/*
 * Sends a local file into a friend, guest or group chat in stages. doSendImpl first validates the
 * path with beforeSend. A background task then computes the file's MD5 and copies the file into
 * the received-files directory, updating originalPath to the copy. On success, doSendLogic stores
 * an outgoing file message through the data helper for the chat type and hands the upload to
 * SendFileHelper. It also passes an Observer that sends the file message over the chat protocol
 * when notified. usedFor picks the helper family at both the storing and the sending step.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.ChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt
import com.daltavio.chat.module_base.utils.getFileMD5
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showTipDialog
import com.selsatec.android.widget.DataLoadingAsyncTask2
import com.selsatec.epc.common.util.CommonUtils

import java.io.File
import java.util.Observer

import net.renvovan.mobileimsdk.protocal.Protocol

/**
 * 发送文件主逻辑类。
 * <p>
 * 本类处理好友、群聊等场景下的文件发送相关的逻辑。
 * <p>
 * 逻辑关系：<br>
 * SendFileProcessor <----> {@link SendFileHelper} <------> XxxActivity
 */
class SendFileProcessor(
    val activity: AppCompatActivity,
    val toId: String,
    val toName: String,
    // 0：好友聊天，1：临时聊天，2：群聊
    val usedFor: Int,
    /**
     * 要发送的文件的本地路径（准备阶段可能被替换为拷贝后的文件路径）。
     */
    var originalPath: String,
) {

    /***
     * 执行文件发送处理逻辑。
     *
     * 本工具方法的调用者严格来说应该是当前的activity！
     */
    fun doSendImpl() {
        // step1 check file
        if (beforeSend(originalPath, activity)) {
            // The MD5 is the task result, and null stands for failure.
            val loadingAsyncTask =
                object : DataLoadingAsyncTask2<String, Int, String>(activity, "文件准备中，请稍候..") {
                    override fun doInBackground(vararg params: String): String? {
                        var md5: String? = null
                        try {
                            // The hash is taken from the file at the caller's path before any
                            // copy, so it describes the source content.
                            md5 = getFileMD5(originalPath)
                            val original = File(originalPath)

                            val destF =
                                File(ReceivedFileHelper.getReceivedFileSavedDirHasSlash() + original.name)

                            // 文件尚未在接收目录中时，先拷贝过去再发送
                            if (!(originalPath == destF.absolutePath && FileUtils.isFileExists(destF) && destF.length() == original.length())) {
                                // If the copy fails, originalPath keeps pointing at the source
                                // file and the send still proceeds from there.
                                if (FileUtils.copy(original, destF)) {
                                    originalPath = destF.absolutePath
                                }
                            }
                        } catch (e: Exception) {
                            LogUtils.w(e)
                            // Any failure discards the MD5, including one during the copy after
                            // hashing succeeded, so the send is cancelled.
                            md5 = null
                        }
                        return md5
                    }

                    override fun onPostExecuteImpl(t: Any) {
                        // This uses originalPath as possibly updated to the copy in
                        // doInBackground.
                        if (t is String) {
                            doSendLogic(activity, toId, toName, usedFor, originalPath, t)
                        }
                        // 出错时
                        else {
                            showErrorToast("短视频的MD5码计算失败，发送已被取消！")
                        }
                    }
                }

            loadingAsyncTask.execute()
        }
    }

    /**
     * These functions take all their state as parameters, so doSendLogic can also be called
     * directly when a path and MD5 are already at hand.
     */
    companion object {

        /**
         * 本方法是实现文件发送逻辑的核心方法。
         */
        fun doSendLogic(
            activity: AppCompatActivity,
            toId: String,
            toName: String,
            usedFor: Int,
            filePath: String,
            fileMD5: String,
        ) {
            val original = File(filePath)
            val fileName = original.name
            val fileMd5 = fileMD5
            val fileSize = original.length()
            // One fingerprint ties the stored message entity to the later protocol message, so
            // both use the same fp.
            val fp = Protocol.genFingerPrint()
            // step2 meta
            val meta = FileMeta(fileName, fileMD5, fileSize, filePath)
            // step3 outgoing

            val chatMsgEntity = when (usedFor) {
                // Any usedFor other than 0 and 1 is stored through the group helper.
                0 ->
                    ChatDataHelper.addChatMessageData_outgoing(
                        activity,
                        toId,
                        MessageExt.createChatMsgEntity_OUTGO_FILE(meta, fp)
                    )

                1 ->
                    TChatDataHelper.addChatMessageData_outgoing(
                        activity,
                        toId,
                        MessageExt.createChatMsgEntity_OUTGO_FILE(meta, fp)
                    )

                else ->
                    GChatDataHelper.addChatMessageData_outgoing(
                        activity,
                        toId,
                        MessageExt.createChatMsgEntity_OUTGO_FILE(meta, fp)
                    )
            }

            // step4 observer
            val observer = Observer { o, arg ->

                val meta2 = FileMeta(fileName, fileMd5, fileSize, null)
                // meta2 carries no local path. This when has no else branch, so for a usedFor
                // outside 0 to 2 the observer sends nothing.
                when (usedFor) {
                    0 -> MessageHelper.sendFileMessageAsync(activity, toId, meta2, fp, null)
                    1 -> TMessageHelper.sendFileMessageAsync(
                        activity,
                        toId,
                        toName,
                        meta2,
                        fp,
                        null
                    )

                    2 -> GMessageHelper.sendFileMessageAsync(activity, toId, meta2, fp, null)
                }
            }

            // step5 process
            val sendFileHelper = SendFileHelper.getInstance()
            // The stored entity and the observer go to SendFileHelper together. The file message
            // is sent only from the observer callback, not here.
            sendFileHelper.processFileUpload(
                activity,
                fileName,
                filePath,
                fileMD5,
                fileSize,
                chatMsgEntity,
                observer
            )
        }

        /**
         * 文件发送前的合法性检查：检查文件是否合法、是否真实存在等。
         *
         * @param originalPath 文件原始路径
         * @return 检查通过则返回true，否则返回false
         */
        fun beforeSend(
            originalPath: String,
            activity: AppCompatActivity,
        ): Boolean {
            try {

                // The checks run in order: existence, then directory, then size. The first failing
                // check logs, shows feedback and returns false.
                val f = File(originalPath)

                if (!f.exists()) {
                    LogUtils.w("【SendFile】要发送的文件" + originalPath + "不存在，本地发送没有继续！")
                    showErrorToast("文件不存在，发送已被取消！")
                    return false
                } else if (f.isDirectory()) {
                    LogUtils.w("【SendFile】要发送的" + originalPath + "不是文件，本地发送没有继续！")
                    showErrorToast("不是文件，发送已被取消！")
                    return false
                } else if (f.length() > 104857600L || f.length() <= 0) {
                    LogUtils.w("【SendFile】要发送的文件" + originalPath + "大小非法，(MAX=104857600字节)，本地发送没有继续！")
                    showTipDialog(
                        activity,
                        "文件超限提示",
                        "文件过大，当前允许最大发送" + CommonUtils.getConvenientFileSize(
                            104857600.0, 0
                        ) + "的文件，本次发送已取消！"
                    )
                    showErrorToast("不是文件，发送已被取消！")
                    return false
                } else {
                    // ok
                    return true
                }
            } catch (e: Exception) {

                // Any exception during the checks falls through to the final return false.
                LogUtils.e("【SendFile】文件发送前的检查过程中出错了！", e)

                showErrorToast("文件发送失败，请重试！")

            }

            return false
        }
    }

}
