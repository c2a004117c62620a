/*
 * Implements the Qiniu publish-result callback with empty bodies, so both success and error
 * results are ignored.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.qiniu.droid.rtc.QNPublishResultCallback

class PublishCallback :QNPublishResultCallback{

    override fun onPublished() {

    }

    override fun onError(errorCode: Int, errorMessage: String) {

    }
}
