/*
 * Sends the file behind an outgoing short-video chat message. It first asks the server, by the
 * file's MD5, whether it already holds the file. If the server does, the caller's observer is
 * notified at once. Otherwise the video is uploaded while progress and status are written onto the
 * Message; on success the thumbnail is uploaded and the file details are reported to the server.
 * If the video upload fails, the message is marked failed and the observer is never notified.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.chat_root.AbstractChattingActivity
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.utils.getDefaultLoginName
import com.daltavio.chat.module_base.utils.FileUploadManage
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.drake.net.utils.scopeNetLife
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import java.io.File
import java.util.Observer

// Dikirim video berdurasi pendek
class SendShortVideoHelper {
    /**
     * Every caller shares one instance, created when InstanceHelper is first accessed.
     */
    companion object {
        val instance: SendShortVideoHelper
            get() = InstanceHelper.sSingle
    }
    object InstanceHelper {
        val sSingle = SendShortVideoHelper()
    }
    // 发送方-提交video文件(如果服务器已有则不需要再提交)上传
    fun processShortVideoUpload(
        activity: AppCompatActivity,
        videoFileName: String,
        videoFilePath: String,
        videoFileMd5: String,
        videoFileLength: Long,
        cme: Message,
        observerForFileUploadProcessOK: Observer
    ) {
        // 200 menunjukkan bahwa server memiliki file yang sama
        // Periksa apakah server memiliki file berdasarkan file_md5
        // Jika server memiliki maka langsung mengirim pesan chat
        activity.scopeNetLife {
            // Only the action id and the payload differ from the request in
            // submitFileUploadSuccess. The token and user id are null when getDefaultLoginName
            // returns null.
            val dataFromClient = DataFromClient.n()
                .setProcessorId(1015)
                .setJobDispatchId(23)
                .setActionId(8)
                .setToken(getDefaultLoginName()?.loginUserToken)
                .setUserId(getDefaultLoginName()?.loginUserId)
                .setNewData(
                    GsonUtils.toJson(
                        RestHashMap.n().p("file_md5", videoFileMd5)
                    )
                )
            // Suspends until the raw response body arrives as a string; if the call or the parse
            // below throws, neither branch runs.
            val result = Post<String>("https://im.chat.example:8080/MyControllerJSON2") {
                json(GsonUtils.toJson(dataFromClient))
            }.await()
            // Tampilkan jika server sudah memiliki file tersebut maka akan kembali 200
            val codeValue = JSONObject.parseObject(result).getString("code")
            // Any other code, including a missing one (getString yields null), takes the upload
            // path.
            if ("200" == codeValue) {
                observerForFileUploadProcessOK.update(null, null)
            } else {
                // Status refreshes need the chat screen's adapter; for any other activity the
                // Message fields still change but nothing is redrawn.
                val messageAdapter: ChatMessageAdapter? = if (activity is AbstractChattingActivity) {
                    activity.getAdapter()
                } else {
                    null
                }
                FileUploadManage.getInstance().chatVideoUpload(
                    videoFilePath,
                    videoFileName,
                    { key, info, response ->
                        if (info.isOK) { // Berhasil unggah
                            // The thumbnail upload and the server report both start here without
                            // waiting for each other, so the report is sent even if the thumbnail
                            // step never finishes.
                            cme.sendStatusSecondaryProgress = 100
                            uploadVideoImage(
                                videoFileName,
                                cme,
                                observerForFileUploadProcessOK,
                                messageAdapter
                            )
                            // 上传成功后，提交文件信息到服务器
                            submitFileUploadSuccess(videoFileName, videoFileMd5, videoFileLength)
                        } else { // Upload gagal
                            // Status 4 and 2 mark the message as failed. The observer is not
                            // called on this path, so the caller never proceeds to send the chat
                            // message.
                            cme.sendStatusSecondary = 4
                            cme.sendStatus = 2
                            // Segarkan status pengiriman pesan
                            messageAdapter?.refreshSendStatus(cme)
                        }
                    },
                    { key, percent ->
                        // Perbarui progres unggah
                        cme.sendStatusSecondary = 2
                        // The percent is a fraction, so 0.37 becomes 37; toInt truncates, so 0.999
                        // gives 99 until the success callback sets 100.
                        cme.sendStatusSecondaryProgress = (percent * 100).toInt()
                    }
                )
            }
        }
    }
    // 文件上传成功，提交文件信息到服务器
    internal fun submitFileUploadSuccess(
        videoFileName: String,
        videoFileMd5: String,
        videoFileSize: Long
    ) {
        // 到服务器请求接口并提交
        scopeNet {
            // The response is awaited but discarded, so a failed report does not change the
            // message's status.
            Post<Any?>("https://im.chat.example:8080/MyControllerJSON2") {
                // resSize is sent as a decimal string, e.g. 1048576L becomes "1048576".
                // createUserUid is read from the local user info at request time.
                val dataFromClient = DataFromClient.n()
                    .setProcessorId(1015)
                    .setJobDispatchId(23)
                    .setActionId(7)
                    .setToken(getDefaultLoginName()?.loginUserToken)
                    .setUserId(getDefaultLoginName()?.loginUserId)
                    .setNewData(
                        GsonUtils.toJson(
                            RestHashMap.n()
                                .p("resType", "1")
                                .p("resFileName", videoFileName)
                                .p("resSize", videoFileSize.toString())
                                .p("resMd5", videoFileMd5)
                                .p(
                                    "createUserUid",
                                    MyApplication.getInstance2().imClientManager.localUserInfo.user_uid
                                )
                        )
                    )
                json(GsonUtils.toJson(dataFromClient))
            }.await()
        }
    }
    // 视频文件预览图上传
    internal fun uploadVideoImage(
        videoFileName: String,
        cme: Message,
        observerForFileUploadProcessOK: Observer,
        messageAdapter: ChatMessageAdapter?
    ) {
        // The thumbnail name is derived from the video name and looked up in the received-preview
        // directory, so the thumbnail must already be saved there under that name.
        val videoImgFileName =
            ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(videoFileName)
        val filePath =
            ReceivedShortVideoHelper.getReceivedShortVideoPreviewSavedDirHasSlash() + videoImgFileName
        val videoImgFile = File(filePath)
        // Both branches end the same way, so the caller always proceeds once the video itself is
        // uploaded, with or without a thumbnail.
        if (videoImgFile.exists()) {
            // Unggah gambar pratinjau video
            FileUploadManage.getInstance()
                .chatVideoImageUpload(
                    videoImgFile.absolutePath,
                    videoImgFileName
                ) { key, info, response ->
                    // Unggahan selesai, apa pun hasilnya
                    cme.sendStatusSecondary = 3
                    // The callback never checks whether the thumbnail upload succeeded.
                    messageAdapter?.refreshSendStatus(cme)
                    observerForFileUploadProcessOK.update(null, null)
                }
        } else {
            // Ini juga dianggap berhasil, dan lapisan atas akan menangani kasus ini dengan baik
            cme.sendStatusSecondary = 3
            // Status 3 is set here exactly as in the upload callback, so a missing thumbnail looks
            // the same to the adapter as an uploaded one.
            messageAdapter?.refreshSendStatus(cme)
            observerForFileUploadProcessOK.update(null, null)
        }
    }

}
