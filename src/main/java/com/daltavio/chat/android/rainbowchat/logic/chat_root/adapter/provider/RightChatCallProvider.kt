/*
 * Binds call-record messages: it parses CallMessageModel from the message JSON, picks a status
 * text from info.type and the message direction, and picks a video or voice icon from callType and
 * direction.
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

class RightChatCallProvider : BaseProvider() {

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        val info = GsonUtils.fromJson(message.text, CallMessageModel::class.java)
        // Type 1 means canceled, 2 shows the duration, 3 means not connected, 4 means rejected and
        // 5 means busy; any other value gives a network-interruption text. For 1 and 4 the
        // outgoing text names the local side, but for 5 the outgoing text says the other party is
        // busy.
        holder.setText( R.id.mv_chat_content,when(info.type){

            1 -> {
                if(message.isOutgoing){
                    "已取消"
                }else{
                   "对方已取消"
                }
            }
            2 -> {
                // info.time counts seconds, and hours appear only from 3600 up: 75 gives 01:15,
                // and 3725 gives 01:02:05. The seconds are formatted as millis in UTC so no
                // time-zone offset shifts the hour.
                val durationFormat = SimpleDateFormat(if (info.time >= 3600L) "HH:mm:ss" else "mm:ss", Locale.getDefault())
                // 时长按 UTC 格式化，避免本地时区偏移
                durationFormat.timeZone = TimeZone.getTimeZone("UTC")
                StringBuilder().append(if (info.callType == 1) "视频" else "语音")
                    .append("时长:")
                    .append(TimeUtils.millis2String(info.time * 1000, durationFormat))
                    .toString()
            }

            3 -> {
                "未接通"
            }
            4 -> {
                if(message.isOutgoing){
                    "已拒绝"
                }else{
                    "对方已拒绝"
                }
            }

            5 -> {
                if(message.isOutgoing){
                    "对方忙线中"
                }else{
                    "忙线中"
                }
            }

            else -> {
                "网络异常，通话中断"
            }
        })

        // callType 1 picks the video icon and any other value picks the voice icon, using the
        // right variant for outgoing calls and the left one for incoming calls.
        holder.setImageResource(R.id.iv_call_type,
            if (message.isOutgoing) {
                if(info.callType == 1){
                    R.mipmap.ic_call_video_right
                }else
                R.mipmap.ic_call_voice_right}
            else {
                if(info.callType == 1){
                    R.mipmap.ic_call_video_left
                }else
                R.mipmap.ic_call_voice_left
            }
        )

    }

    override fun getChildLayoutId(): Int = R.layout.chatting_list_item_right_call
    override fun getChildItemViewType(): Int = ChatMessageAdapter.TYPE_RIGHT_CHAT_CALL

}
