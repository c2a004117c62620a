package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.blankj.utilcode.util.LogUtils
import com.qiniu.droid.rtc.QNCameraEventListener

import org.webrtc.Size

/**
 * Only logs capture events; errors are logged at info level and not acted on.
 */
class ChatCallCameraEventListener : QNCameraEventListener {
    override fun onCameraOpened(list: List<Size>, list1: List<Int>): IntArray {
        // Same array for any reported sizes and rates; both lists are ignored.
        return intArrayOf(-1, -1)
    }

    override fun onCaptureStarted() {
        LogUtils.i("Video————onCaptureStarted")
    }

    override fun onCaptureStopped() {
        LogUtils.i("Video————oonCaptureStopped")
    }

    override fun onError(code: Int, message: String) {
        LogUtils.i("Video————oonError [$code, $message]")
    }
}
