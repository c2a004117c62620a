package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.blankj.utilcode.util.LogUtils
import com.qiniu.droid.rtc.QNPublishResultCallback

class ChatCallPublishCallback : QNPublishResultCallback {
    override fun onPublished() {
    }

    /**
     * Publish failures are only logged; nothing is retried or shown.
     */
    override fun onError(errorCode: Int, errorMessage: String) {
        LogUtils.e(errorCode, errorMessage)
    }
}
