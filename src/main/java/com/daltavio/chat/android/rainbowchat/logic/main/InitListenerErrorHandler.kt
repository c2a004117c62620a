/*
 * Shows a failed coroutine's localized error message as an error toast, and shows nothing when the
 * throwable has no localized message.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import com.daltavio.chat.module_base.utils.showErrorToast
import com.drake.net.scope.AndroidScope

object InitListenerErrorHandler : (AndroidScope, Throwable) -> Unit {
  override fun invoke(scope: AndroidScope, throwable: Throwable) {
    throwable.localizedMessage?.let { showErrorToast(it) }
  }
}
