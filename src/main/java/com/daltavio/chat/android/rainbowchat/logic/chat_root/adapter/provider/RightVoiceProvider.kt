/*
 * Renders an outgoing voice bubble and toggles playback when it is tapped. On bind it makes sure
 * the adapter's shared voicePlayerWrapper exists and shows the duration read from the voice file
 * name. It sizes the bubble width by that duration and lets the adapter set the play-status icon.
 * A tap first requests storage permissions. It then stops the message if that message is already
 * playing, or otherwise marks it as playing and starts it, clearing the mark if playback does not
 * start.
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

class RightVoiceProvider : BaseProvider() {

    init {
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun getChildItemViewType(): Int {
      return  ChatMessageAdapter.TYPE_RIGHT_VOICE
    }

    override fun getChildLayoutId(): Int {
        return R.layout.chatting_list_item_right_voice
    }

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        // The player is created lazily on the first bind and is then shared through the adapter by
        // all voice rows.
        if (adapter.voicePlayerWrapper == null) {
            adapter.initVoicePlayerWrapper()
        }
        // 此处的message.text是语音文件名
        val voiceDurationInSeconds = SendVoiceHelper.getDurationFromVoiceFileName(message.text)
        // Two apostrophes follow the number, so a 5-second clip shows as 5''.
        holder.setText(R.id.mv_chat_content, "$voiceDurationInSeconds''")

        val contentLayout = holder.getView<FrameLayout>(R.id.mv_chat_content_main_layout)
        val layoutParams = contentLayout.layoutParams
        // Clips under 2 s get 60dp. Longer clips get 60 + (d - 2) * 8 dp, capped at 200dp. For
        // example, 7 s gives 100dp, and 20 s would give 204dp, which is capped to 200dp. The
        // comparison is done in pixels after dp2px.
        if (voiceDurationInSeconds < 2) {
            layoutParams.width = SizeUtils.dp2px(60f)
        } else {
            val minValue = Math.min(SizeUtils.dp2px(60f + (voiceDurationInSeconds - 2 ) * 8f), SizeUtils.dp2px(200f))
            //超过2秒后，没秒钟增长8dp
            layoutParams.width = minValue
        }
        // The params are assigned back so the view picks up the new width; changing the object
        // alone does not request a new layout.
        contentLayout.layoutParams = layoutParams
        adapter.setupPlayStatusForVoiceView(message, holder.getView<ImageView>(R.id.ev_chat_content_play_status_for_voice))
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)
        when (view.id){
            R.id.mv_chat_content_main_layout -> {
                permissionsRequest(context, mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Tapping the message that is currently playing stops it and returns, so a
                    // second tap acts as stop.
                    if (adapter.voicePlayerWrapper!=null && adapter.voicePlayerWrapper!!.isEntityVoicePlaying(data)) {
                        adapter.voicePlayerWrapper?.stopVoice()
                        return@permissionsRequest
                    }
                    // The status is set before playVoice so the icon reflects playback. If
                    // playVoice does not return true, including when the wrapper is null, the
                    // status is cleared again.
                    adapter.voicePlayerWrapper?.setPlayingStatus(data)
                    if (adapter.voicePlayerWrapper?.playVoice(data) != true) {
                        adapter.voicePlayerWrapper?.clearPlayingStatus()
                    }
                }
            }
        }
    }
}
