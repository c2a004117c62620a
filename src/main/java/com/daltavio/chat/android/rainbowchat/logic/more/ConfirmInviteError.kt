/*
 * Error handler for the confirm request: it only shows a failure toast.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import com.daltavio.chat.module_base.utils.showErrorToast
import com.drake.net.scope.AndroidScope

fun onConfirmInviteError(scope: AndroidScope, throwable: Throwable) {
    "填写失败请重试".showErrorToast()
}
