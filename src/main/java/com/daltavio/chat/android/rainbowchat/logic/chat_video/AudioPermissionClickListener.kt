/*
 * Requests microphone and storage permissions on click and hands activity.voiceAnswer to
 * permissionsRequest as the action to run. Taps on the clicked view are ignored for delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.Manifest
import android.os.Build
import android.view.View
import com.daltavio.chat.module_base.utils.permissionsRequest

/**
 * 音频权限点击监听器
 */
class AudioPermissionClickListener(private val clickedView: View, private val delayMillis: Long, private val activity: ChatCallActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        clickedView.isClickable = false
        val permissionList = mutableListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S) on, so it is added
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        permissionsRequest(activity, permissionList, { activity.voiceAnswer() })
        clickedView.postDelayed({ clickedView.isClickable = true }, delayMillis)
    }
}
