/*
 * Requests the permissions needed to answer a call on click and hands
 * ChatCallVideoAnswerAction(activity) to permissionsRequest as the action to run. Taps on the
 * clicked view are ignored for delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.Manifest
import android.os.Build
import android.view.View
import com.daltavio.chat.module_base.utils.permissionsRequest

/**
 * 音视频权限点击监听器
 */
class VideoPermissionClickListener(private val clickedView: View, private val delayMillis: Long, private val activity: ChatCallActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        clickedView.isClickable = false
        // CAMERA is requested only when activity.isVideo is true. A voice call asks for the
        // microphone and storage alone.
        val permissionList = if (activity.isVideo) {
            mutableListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            mutableListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // On Android 12 (S) and later, BLUETOOTH_CONNECT is appended to either list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        permissionsRequest(activity, permissionList, ChatCallVideoAnswerAction(activity))
        clickedView.postDelayed({ clickedView.isClickable = true }, delayMillis)
    }
}
