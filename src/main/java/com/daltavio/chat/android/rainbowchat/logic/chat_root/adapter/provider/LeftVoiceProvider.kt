/*
 * Renders incoming voice messages and toggles their playback on tap. Binding reads the duration
 * embedded in the saved file name, sizes the bubble from it and lets the adapter set the play
 * icon. Playback state lives in the adapter's shared voicePlayerWrapper, which the click handler
 * queries and changes.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceHelper
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class LeftVoiceProvider:BaseProvider(){

    init {
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }
    override fun childConvert(holder: BaseViewHolder, message: Message) {
        // The wrapper is created on the first bind only and then reused by the adapter for later
        // rows.
        if (adapter.voicePlayerWrapper == null)
            adapter.initVoicePlayerWrapper()

        //本地文件保存时文件名中就嵌入了语音的时长信息，这里直接取出使用
        val voiceDuration:Int = SendVoiceHelper.getDurationFromVoiceFileName(message.text)

        // 设置时长
        holder.setText(R.id.mv_chat_content, voiceDuration.toString()+"''")

        // 根据声音时长设置子view的宽度(即调整语音消息气泡外观框的宽度，这样长的语音消息外观框也就会更宽的效果)
        val voiceFrameLayout:FrameLayout  = holder.getView(R.id.mv_chat_content_main_layout)
        val voiceFrameLayoutLP = voiceFrameLayout.layoutParams
        // Under 2 seconds, including 0 or a negative value, the bubble keeps the 60dp minimum.
        // Beyond that it grows 8dp per second up to 200dp, so 10s gives 60+8*8=124dp, while 20s
        // would give 204dp and is capped to 200dp.
        if (voiceDuration < 2) {
            voiceFrameLayoutLP.width = SizeUtils.dp2px(60f)
        } else {
            // 保证长度最大是 200dp，最小是 60dp
            voiceFrameLayoutLP.width = Math.min(SizeUtils.dp2px(200f), SizeUtils.dp2px((60 + 8 * (voiceDuration-2)).toFloat()))
        }
        // Reassigning the params is what makes the view lay out again with the new width.
        voiceFrameLayout.layoutParams = voiceFrameLayoutLP

        // 当前播放语音的则播放图标为动画
        adapter.setupPlayStatusForVoiceView(message, holder.getView<ImageView>(R.id.ev_chat_content_play_status_for_voice))
    }

    override fun getChildLayoutId(): Int = R.layout.chatting_list_item_left_voice//布局id
    override fun getChildItemViewType(): Int = ChatMessageAdapter.TYPE_LEFT_VOICE//自定义的type

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)
        when(view.id){
            R.id.mv_chat_content_main_layout -> {
                permissionsRequest(
                    context,
                    mutableListOf<String>(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // Tapping the row that is already playing stops it; otherwise the row is
                    // marked as playing before playback is started.
                    if(adapter.voicePlayerWrapper?.isEntityVoicePlaying(data) == true){
                        //如果当前播放的就是自己则停止播放
                        adapter.voicePlayerWrapper?.stopVoice()
                    } else {
                        //设置为准备播放状态
                        adapter.voicePlayerWrapper?.setPlayingStatus(data)

                        // A false result, or a null wrapper, clears the mark again so no row is
                        // left shown as playing.
                        if(adapter.voicePlayerWrapper?.playVoice(data) != true) {
                            //播放失败恢复到上一次播放状态
                            adapter.voicePlayerWrapper?.clearPlayingStatus()
                        }
                    }
                }
            }
        }
    }
}
