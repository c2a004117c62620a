/*
 * Error handler that shows one fixed error toast, ignoring both the scope and the thrown error.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.daltavio.chat.module_base.utils.showErrorToast
import com.drake.net.scope.AndroidScope

internal object VideoAnswerError : (AndroidScope, Throwable) -> Unit {

    override fun invoke(scope: AndroidScope, error: Throwable) {
        showErrorToast("接听失败，请重试")
    }
}
