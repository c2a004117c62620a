/*
 * On click, makes the view unclickable, resets the panel helper and requests audio and storage
 * permissions. It passes a VoiceToggleAction to permissionsRequest as its action and makes the
 * view clickable again after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.Manifest
import android.os.Build
import android.view.View

import com.daltavio.chat.module_base.utils.permissionsRequest

class PermissionClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val activity: AbstractChattingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        //防重复点击
        view.isClickable = false
        //重置面板状态
        activity.mHelper?.resetState()

        val perms = mutableListOf<String>().apply {
            add(Manifest.permission.RECORD_AUDIO)
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // BLUETOOTH_CONNECT exists only from API level 31 (Android 12, S), so it is requested
            // only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }

        permissionsRequest(
            activity,
            perms,
            VoiceToggleAction(activity)
        )
        //延迟后恢复
        view.postDelayed(
            PermissionClickEnableRunnable(view),
            delayMillis
        )
    }
}
