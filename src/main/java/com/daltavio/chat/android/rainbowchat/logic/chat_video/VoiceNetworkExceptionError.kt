package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.drake.net.scope.AndroidScope

/**
 * Unlike the answer handlers, this one never shows a toast to the user.
 */
internal object VoiceNetworkExceptionError : (AndroidScope, Throwable) -> Unit {

    override fun invoke(scope: AndroidScope, error: Throwable) {
        // Failures of this report are ignored.
    }
}
