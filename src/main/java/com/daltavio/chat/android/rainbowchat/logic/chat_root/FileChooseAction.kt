/*
 * A no-argument function object that calls the chat activity's fileChoose() each time it is
 * invoked.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

internal class FileChooseAction(
    private val chatActivity: AbstractChattingActivity
) : () -> Unit {
    override fun invoke() {
        chatActivity.fileChoose()
    }
}
