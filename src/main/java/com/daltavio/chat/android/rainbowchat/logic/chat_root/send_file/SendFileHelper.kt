/*
 * Asks the server, by MD5 and file name, whether a chat file is already stored, and uploads it
 * only when it is not. processFileUpload runs that check in a coroutine scope bound to the
 * activity's lifecycle, then either notifies the observer at once or hands the file to
 * FileUploadManage. The upload callbacks update the message's secondary send status and progress,
 * and refresh the chat adapter when one is available. After a successful upload, the observer is
 * notified and submitFileUploadSuccess posts a second request recording the stored file.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.chat_root.AbstractChattingActivity
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.utils.getDefaultLoginName
import com.daltavio.chat.module_base.utils.FileUploadManage
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.drake.net.utils.scopeNetLife
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import java.util.Observer

class SendFileHelper {
    /**
     * Kotlin initializes this object on first access, so the one shared instance is created lazily
     * when getInstance is first called.
     */
    object InstanceHelper {
        val sSingle = SendFileHelper()
    }

    companion object {
        fun getInstance(): SendFileHelper = InstanceHelper.sSingle
    }

    fun processFileUpload(
        activity: AppCompatActivity,
        fileName: String,
        filePath: String,
        fileMd5: String,
        fileLength: Long,
        cme: Message,
        observerForFileUploadProcessOK: Observer
    ) {
        activity.scopeNetLife {
            // Because of the safe calls, token and user id are sent as null when no default login
            // is available.
            val dataFromClient =
                DataFromClient.n().setProcessorId(1015).setJobDispatchId(23)
                    .setActionId(8).setToken(getDefaultLoginName()?.getLoginUserToken()).setUserId(
                        getDefaultLoginName()?.getLoginUserId()
                    ).setNewData(
                        GsonUtils.toJson(
                            RestHashMap.n().p("file_md5", fileMd5).p("file_name", fileName)
                        )
                    )
            val result = Post<String>("https://api.chatapp.example:8080/MyControllerJSON2") {
                json(GsonUtils.toJson(dataFromClient))
            }.await()

            val resultContent = com.alibaba.fastjson.JSONObject.parseObject(result)

            // The literal comes first, so a reply with no code field falls through to the upload
            // instead of throwing.
            if ("200" == resultContent.getString("code")) {//该文件已经在服务端存在了
                observerForFileUploadProcessOK.update(null, null)
            } else {
                // The adapter is captured once, before the upload starts. Outside a chatting
                // activity it is null, so the callbacks still update the message but refresh
                // nothing.
                val adapter = if ((activity is AbstractChattingActivity)) {
                    activity.getAdapter()
                } else {
                    null
                }
                //文件不存在，开始上传
                FileUploadManage.getInstance().chatFileUpload(
                    filePath,
                    fileName,
                    { fileKey, info, json ->
                        //上传成功
                        if (info.isOK) {
                            //设置本地消息里的“附属发送状态”为“已成功上传”
                            cme.setSendStatusSecondaryProgress(100)
                            // Progress is set to 100 before the status, so the refresh below shows
                            // a complete upload.
                            cme.setSendStatusSecondary(3)
                            adapter?.refreshSendStatus(cme)

                            // The observer is notified before the record request is sent, and that
                            // request runs in its own scope, so its outcome cannot delay or cancel
                            // this notification.
                            observerForFileUploadProcessOK.update(null, null)
                            //给服务器提交“文件已上传”消息
                            submitFileUploadSuccess(fileName, fileMd5, fileLength)
                        } else {
                            //上传失败
                            cme.setSendStatusSecondary(4)
                            // Failure sets the main send status as well as the secondary one, and
                            // the observer is never notified.
                            cme.setSendStatus(2)
                            adapter?.refreshSendStatus(cme)
                        }
                    },
                    { key, percent ->
                        cme.setSendStatusSecondary(2)
                        // percent arrives as a fraction, for example 0.375 becomes 37. No adapter
                        // refresh happens here, so the new value shows only when the message is
                        // next redrawn.
                        cme.setSendStatusSecondaryProgress((percent * 100).toInt())
                    })
            }
        }
    }

    private fun submitFileUploadSuccess(fileName: String, fileMd5: String, fileSize: Long) {
        // scopeNet is not tied to the activity, so this record request does not depend on the
        // activity's lifecycle.
        scopeNet {
            Post<Any?>("https://api.chatapp.example:8080/MyControllerJSON2") {
                val fileSuccessDataFromClient =
                    DataFromClient.n().setProcessorId(1015).setJobDispatchId(23)
                        .setActionId(7).setToken(getDefaultLoginName()?.getLoginUserToken()).setUserId(
                            getDefaultLoginName()?.getLoginUserId()
                        )
                        .setNewData(
                            GsonUtils.toJson(
                                RestHashMap.n()
                                    .p("resType", "0")
                                    .p("resFileName", fileName)
                                    .p("resSize", fileSize.toString())
                                    .p("resMd5", fileMd5)
                                    .p(
                                        "createUserUid",
                                        MyApplication.getInstance2().getIMClientManager()
                                            .getLocalUserInfo().user_uid
                                    )
                            )
                        )
                // The size is sent as a string, and the uploader uid is read from the IM client's
                // local user info at the moment of sending.
                json(GsonUtils.toJson(fileSuccessDataFromClient))
            }.await()
        }
    }
}
