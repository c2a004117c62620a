/*
 * On click, asks permissionsRequest for the coarse and fine location permissions and hands it
 * OpenLocationPageAction as the callback. clickTarget is made unclickable until
 * LocationPermissionResetRunnable runs after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.Manifest
import android.view.View
import com.daltavio.chat.module_base.utils.permissionsRequest

class LocationPermissionClickListener(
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
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), OpenLocationPageAction(chatActivity)
        )
        // Posted on clickTarget itself, so the unlock runs on that view's thread once delayMillis
        // has passed.
        clickTarget.postDelayed(LocationPermissionResetRunnable(clickTarget), delayMillis)
    }
}
