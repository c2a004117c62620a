/*
 * On click, asks permissionsRequest for the external-storage read and write permissions and hands
 * it FileChooseAction as the callback. clickTarget is made unclickable until
 * FilePermissionResetRunnable runs after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.Manifest
import android.view.View
import com.daltavio.chat.module_base.utils.permissionsRequest

class FilePermissionClickListener(
    private val clickTarget: View,
    private val delayMillis: Long,
    private val chatActivity: AbstractChattingActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Locked before the request so repeated taps within the delay cannot start a second
        // permission request.
        clickTarget.isClickable = false
        permissionsRequest(
            chatActivity,
            mutableListOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            FileChooseAction(chatActivity)
        )
        // Posted on clickTarget itself, so the unlock runs on that view's thread once delayMillis
        // has passed.
        clickTarget.postDelayed(FilePermissionResetRunnable(clickTarget), delayMillis)
    }
}
