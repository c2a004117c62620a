/*
 * Posts the upload-completion report built by FileUploadBodyBuilder and suspends until the
 * response arrives, discarding the result.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.submitFileUploadSuccessRequest(
    fileName: String,
    fileSize: Long,
    fileMd5: String
) {
    Post<Any?>(
        "https://im.chat.example:8080/MyControllerJSON2",
        block = FileUploadBodyBuilder(fileName, fileSize, fileMd5)
    ).await()
}
