/*
 * Receives the file picker's result and sends the chosen file to the activity's current chat
 * target and chat type.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root


import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file.SendFileProcessor
import com.zp.z_file.content.ZFileBean

class FileChooseResultHandler(private val activity: AbstractChattingActivity) :
    ((List<ZFileBean>?) -> Unit) {
    override fun invoke(it: List<ZFileBean>?) {
        // A null or empty list sends nothing, and when several files come back only the first
        // one's path is sent.
        it?.let {
            if (it.isNotEmpty()) {
                SendFileProcessor(
                    activity,
                    activity.toId,
                    activity.toName,
                    activity.chatType,
                    it[0].filePath
                ).doSendImpl()
            }
        }
    }
}
