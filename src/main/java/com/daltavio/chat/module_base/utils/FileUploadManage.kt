/*
 * Uploads local files to Qiniu cloud storage, each under a folder-like key prefix, through one
 * shared UploadManager. Every public upload first obtains an upload token and then calls put with
 * that token and the caller's completion handler. Avatars, chat images, voice clips, video covers
 * and location images share a token that is cached and refreshed by getQiNiuToken. Files and
 * videos request a new token for their own key on every upload and can report progress.
 */
package com.daltavio.chat.module_base.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.daltavio.chat.module_base.entity.QiNiuTokenModel
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.selsatec.framework.dto.DataFromClient
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.FileRecorder
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import net.renvovan.rainbowchat.common.dto.cnst.MyProcessorConst

class FileUploadManage {

    companion object {
        fun getInstance(): FileUploadManage = InstanceHelper.sSingle
    }

    object InstanceHelper {
        /**
         * The singleton is built once, on first access to InstanceHelper. It uses 3-second connect
         * and response timeouts, HTTPS, and version 2 resumable uploads that run as 3 concurrent
         * tasks. Resume state is recorded under QiNiuTmp in the app's external files folder, and
         * the zone is fixed.
         */
        val sSingle = FileUploadManage().apply {
            val configuration = Configuration.Builder()
                .connectTimeout(3)
                .useHttps(true)
                .useConcurrentResumeUpload(true)
                .resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V2)
                .concurrentTaskCount(3)
                .responseTimeout(3)
                .recorder(FileRecorder("${PathUtils.getExternalAppFilesPath()}/QiNiuTmp/"))
                .zone(FixedZone.zoneCnEast2)
                .build()
            // uploadManager is lateinit and is only assigned here. An instance created with
            // FileUploadManage() instead of getInstance() throws
            // UninitializedPropertyAccessException on its first upload.
            uploadManager = UploadManager(configuration)
        }
    }

    private lateinit var uploadManager: UploadManager


    /**
     * 上传头像
     */
    fun avatarUpload(
        filePath: String,
        key: String,
        completionHandler: UpCompletionHandler
    ) {
        // This upload uses the shared cached token, which is not tied to the key. For example, key
        // "u1.jpg" is stored as "avatar/u1.jpg". Passing null options means no progress is
        // reported.
        getQiNiuToken(completionHandler) {
            val uploadKey = "avatar/$key"
            uploadManager.put(filePath, uploadKey, it, completionHandler, null)
        }
    }


    /**
     * 上传聊天图片
     */
    fun chatImageUpload(
        filePath: String,
        key: String,
        completionHandler: UpCompletionHandler
    ) {
        getQiNiuToken(completionHandler) {
            val uploadKey = "image/$key"
            uploadManager.put(filePath, uploadKey, it, completionHandler, null)
        }
    }


    /**
     * 上传聊天语音
     */
    fun chatVoiceUpload(
        filePath: String,
        key: String,
        completionHandler: UpCompletionHandler
    ) {
        getQiNiuToken(completionHandler) {
            val uploadKey = "voice/$key"
            uploadManager.put(filePath, uploadKey, it, completionHandler, null)
        }
    }


    /**
     * 上传聊天文件
     */
    fun chatFileUpload(
        filePath: String,
        key: String,
        completionHandler: UpCompletionHandler,
        progressHandler: UpProgressHandler? = null
    ) {
        // The full key is built before the token request because getToken sends it to the server
        // with the request. On failure, that key is also what the completion handler receives.
        val uploadKey = "file/$key"
        getToken(uploadKey, completionHandler) {
            // Only the progress handler is supplied here. The other options are left null or
            // false.
            val uploadOptions = UploadOptions(
                null, null, false, progressHandler, null
            )
            uploadManager.put(filePath, uploadKey, it.token, completionHandler, uploadOptions)
        }
    }


    /**
     * 上传聊天视频
     */
    fun chatVideoUpload(
        filePath: String,
        key: String,
        completionHandler: UpCompletionHandler,
        progressHandler: UpProgressHandler? = null
    ) {
        // This works the same way as chatFileUpload, except that the key uses the "video/" prefix.
        val uploadKey = "video/$key"
        getToken(uploadKey, completionHandler) {
            val uploadOptions = UploadOptions(
                null, null, false, progressHandler, null
            )
            uploadManager.put(filePath, uploadKey, it.token, completionHandler, uploadOptions)
        }
    }


    /**
     * 上传聊天视频封面图片
     */
    fun chatVideoImageUpload(
        filePath: String,
        key: String,
        completionHandler: UpCompletionHandler
    ) {
        getQiNiuToken(completionHandler) {
            val uploadKey = "video_image/$key"
            uploadManager.put(filePath, uploadKey, it, completionHandler, null)
        }
    }

    /**
     * 上传聊天定位图片
     */
    fun chatLocationImageUpload(
        filePath: String,
        key: String,
        completionHandler: UpCompletionHandler
    ) {
        getQiNiuToken(completionHandler) {
            val uploadKey = "location/$key"
            uploadManager.put(filePath, uploadKey, it, completionHandler, null)
        }
    }


    // Reuses the cached token until 60 seconds before it expires, otherwise fetches and caches a new one
    private fun getQiNiuToken(completionHandler: UpCompletionHandler, callback: (String) -> Unit = {}) {

        getQiNiuTokenModel()?.let { tokenModel ->
            if (System.currentTimeMillis() < tokenModel.time + (tokenModel.expire - 60) * 1000) {
                callback(tokenModel.token)
            } else {
                // The new token is stamped with the current time and saved before the upload
                // continues, so later uploads can reuse it.
                getToken(completionHandler = completionHandler) {
                    it.time = System.currentTimeMillis()
                    it.saveQiNiuTokenModel()
                    callback(it.token)
                }
            }
        } ?: getToken(completionHandler = completionHandler) {
            it.time = System.currentTimeMillis()
            it.saveQiNiuTokenModel()
            callback(it.token)
        }
    }

    /**
     * When called from getQiNiuToken, fileName is "", so the token is requested without a key and
     * any failure is reported with an empty key. A null response body skips the callback, and the
     * completion handler is not called in that case.
     */
    private fun getToken(
        fileName: String = "",
        completionHandler: UpCompletionHandler,
        callback: (QiNiuTokenModel) -> Unit = {}
    ) {
        scopeNet {
            val dataFromClient =
                DataFromClient.n().setProcessorId(MyProcessorConst.PROCESSOR_GET_QN_TOKEN).setNewData(fileName)

            Post<QiNiuTokenModel?>("https://api.chat-service.example:8080/MyControllerJSON2") {
                json(GsonUtils.toJson(dataFromClient))
            }.await()?.let {
                callback(it)
            }
        }.catch {
            // Without a token the upload fails, and the caller's handler is told so
            completionHandler.complete(fileName, ResponseInfo(ResponseInfo.NetworkError, it.toString()), null)
        }
    }

}
