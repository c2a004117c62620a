package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.Manifest
import android.os.Build
import android.view.View

import com.daltavio.chat.module_base.utils.permissionsRequest

class ChatCallPermissionsClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: ChatCallActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        targetView.isClickable = false

        val list = mutableListOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31), so it is
        // requested only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        permissionsRequest(activity, list) {
            activity.voiceAnswer()
        }

        // Timed from the click, not from when voiceAnswer runs.
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
