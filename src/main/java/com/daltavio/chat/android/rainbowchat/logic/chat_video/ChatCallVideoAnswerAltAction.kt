package com.daltavio.chat.android.rainbowchat.logic.chat_video

/**
 * Function object that answers the call as video when invoked.
 */
class ChatCallVideoAnswerAltAction(private val activity: ChatCallActivity) : () -> Unit {
    override fun invoke() {
        activity.videoAnswer()
    }
}
