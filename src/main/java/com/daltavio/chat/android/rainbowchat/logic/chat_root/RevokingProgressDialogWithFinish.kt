/*
 * Revoking progress dialog whose back press, after the parent's handling, also closes the chatting
 * activity unless it is already finishing.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import com.daltavio.chat.android.rainbowchat.logic.chat_root.impl.MessageRevokingDialogProgress

class RevokingProgressDialogWithFinish(val activity: AbstractChattingActivity) : MessageRevokingDialogProgress(activity) {
    override fun backPressed() {
        super.backPressed()
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}
