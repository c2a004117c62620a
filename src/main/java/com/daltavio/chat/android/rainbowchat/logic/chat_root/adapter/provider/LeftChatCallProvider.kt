/*
 * Shows an incoming call-record row: parses `CallMessageModel` from the message text, maps its
 * result code to a status line and chooses a video or voice icon by direction. Codes 1 to 5 are
 * cancelled, duration, not connected, rejected and busy, and any other code shows a
 * network-interrupted message.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.module_base.entity.CallMessageModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class LeftChatCallProvider : BaseProvider() {

    override fun getChildItemViewType(): Int {
        return ChatMessageAdapter.TYPE_LEFT_CHAT_CALL
    }

    override fun getChildLayoutId(): Int {
        return R.layout.chatting_list_item_left_call
    }

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        val model = GsonUtils.fromJson<CallMessageModel>(message.text, CallMessageModel::class.java)
        // Cancelled and rejected read "the other party…" for incoming messages; busy reads that
        // way for outgoing messages.
        val str = when (model.type) {
            1 -> {
                if (message.isOutgoing) "已取消" else "对方已取消"
            }

            2 -> {
                // 通话时长按 UTC 格式化，避免时区偏移被计入
                val durationFormat = SimpleDateFormat(
                    if (model.time >= 60 * 60) "HH:mm:ss" else "mm:ss",
                    Locale.getDefault()
                ).apply { timeZone = TimeZone.getTimeZone("UTC") }
                "${if (model.callType == 1) "视频" else "语音"}时长:${
                    TimeUtils.millis2String(
                        model.time * 1000,
                        durationFormat
                    )
                }"
            }

            3 -> {
                "未接通"
            }

            4 -> {
                if (message.isOutgoing) "已拒绝" else "对方已拒绝"
            }

            5 -> {
                if (message.isOutgoing) "对方忙线中" else "忙线中"
            }

            else -> {
                "网络异常，通话中断"
            }
        }
        holder.setText(R.id.mv_chat_content, str)
        // The icon depends on both direction and `callType`, where 1 means video and anything else
        // means voice.
        holder.setImageResource(
            R.id.iv_call_type, if (message.isOutgoing) {

                if (model.callType == 1) R.mipmap.ic_call_video_right
                else R.mipmap.ic_call_voice_right
            } else {
                if (model.callType == 1) R.mipmap.ic_call_video_left

                else R.mipmap.ic_call_voice_left
            }
        )
    }
}
