/*
 * Shows the localized message of a failed login call as an error toast; a throwable without a
 * localized message produces no toast.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import com.daltavio.chat.module_base.utils.showErrorToast
import com.drake.net.scope.AndroidScope

/**
 *登录失败回调
 */
object LoginErrorHandler : (AndroidScope, Throwable) -> Unit {
  override fun invoke(scope: AndroidScope, throwable: Throwable) {
    throwable.localizedMessage?.let { showErrorToast(it) }
  }
}
