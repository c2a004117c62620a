/*
 * Receives the result of a camera switch and only logs it: the new facing (true means front) on
 * success, or the error text.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.blankj.utilcode.util.LogUtils
import com.qiniu.droid.rtc.QNCameraSwitchResultCallback

class FlipControlCallback : QNCameraSwitchResultCallback {
    override fun onSwitched(isFrontCamera: Boolean) {
        LogUtils.d("翻转成功:" + isFrontCamera)
    }

    override fun onError(errorMessage: String) {
        LogUtils.d("error_message ==>> $errorMessage")
    }
}
