/*
 * Drives a multi-type chat list in which getItemType sorts each Message by its numeric msgType and
 * direction into a view type, and the providers registered in init render those rows. The adapter
 * also builds one-line text summaries of messages, refreshes the send-status and voice-play icons
 * of a single row in place, and opens an image preview. Voice playback runs through the inner
 * VoicePlayerWrapper, which shares currentVoicePlayingMessage with the adapter. Playing icons
 * animate or stop when that field is set and the affected row is then refreshed. Subclasses supply
 * the nickname, avatar, reset, add-friend and resend behaviour.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.LeftChatCallProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.LeftContactProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.LeftFileProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.LeftGroupNoticeProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.LeftImageProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.LeftLocationProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.LeftMergeForwardingProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.LeftShortVideoProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.LeftTextProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.LeftVoiceProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.RevokeProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.RightChatCallProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.RightContactProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.RightFileProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.RightGroupNoticeProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.RightImageProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.RightLocationProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.RightMergeForwardingProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.RightShortVideoProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.RightTextProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.RightVoiceProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider.SystemInfoProvider
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.AitMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceHelper
import com.daltavio.chat.android.rainbowchat.network.http.HttpFileDownloadHelper
import com.daltavio.chat.android.rainbowchat.utils.PromptHelper
import com.daltavio.chat.module_base.base.CustomPreviewFragment
import com.daltavio.chat.module_base.utils.GlideEngine
import com.daltavio.chat.module_base.utils.showErrorToast
import com.selsatec.android.VoicePlayer
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import java.io.File
import java.io.IOException

/**
 * usedFor is only stored here, as a public property that subclasses and callers can read.
 */
abstract class ChatMessageAdapter(val usedFor: Int)
    : BaseProviderMultiAdapter<Message>() {

    /**
     * Null until initVoicePlayerWrapper is called. While it is null, setupPlayStatusForVoiceView
     * draws every voice row as idle and forParentDestroy does nothing.
     */
    var voicePlayerWrapper: VoicePlayerWrapper? = null

    abstract fun isShowNickName():Boolean

    abstract fun getAvatarFileName(senderId:String):String

    abstract fun getNickname(senderId:String):String

    abstract fun isResetState():Boolean

    abstract fun resetState()

    abstract fun addFriend()

    abstract fun reSendImpl(message: Message):Unit

    /**
     * The message whose voice is playing, or null when nothing plays. The wrapper reads it both
     * for the playing check, which compares by reference, and for the file to play.
     */
    private var currentVoicePlayingMessage: Message? = null

    /**
     * Picks the row layout from msgType and isOutgoing. Outgoing messages get the 200-range
     * right-side types and incoming ones the 100-range left-side types. For example, msgType 2
     * from the other party gives TYPE_LEFT_VOICE (102). Types 90 and 91 ignore direction and each
     * use a single layout.
     */
    protected override fun getItemType(data: List<Message>, position: Int): Int {
        val message = data[position]
        return when (message.msgType) {
            1 -> {
                if (message.isOutgoing) TYPE_RIGHT_IMAGE else TYPE_LEFT_IMAGE
            }

            3 -> {
                if (message.isOutgoing) TYPE_RIGHT_TEXT else TYPE_LEFT_TEXT
            }

            2 -> {
                if (message.isOutgoing) TYPE_RIGHT_VOICE else TYPE_LEFT_VOICE
            }

            5 -> {
                if (message.isOutgoing) TYPE_RIGHT_FILE else TYPE_LEFT_FILE
            }

            6 -> {
                if (message.isOutgoing) TYPE_RIGHT_SHORT_VIDEO else TYPE_LEFT_SHORT_VIDEO
            }

            7 -> {
                if (message.isOutgoing) TYPE_RIGHT_CONTACT else TYPE_LEFT_CONTACT
            }

            8 -> {
                if (message.isOutgoing) TYPE_RIGHT_LOCATION else TYPE_LEFT_LOCATION
            }

            10 -> {
                if (message.isOutgoing) TYPE_RIGHT_CHAT_CALL else TYPE_LEFT_CHAT_CALL
            }

            12 -> {
                if (message.isOutgoing) TYPE_RIGHT_GROUP_NOTICE else TYPE_LEFT_GROUP_NOTICE
            }

            13 -> {
                if (message.isOutgoing) TYPE_RIGHT_MERGE_FORWARDING else TYPE_LEFT_MERGE_FORWARDING
            }

            90 -> {
                TYPE_SYSTEM_INFO
            }

            91 -> {
                TYPE_REVOKE
            }

            else -> {
                // Any msgType not listed, such as 4 or 11, falls back to a text row, so unlisted
                // types still render.
                if (message.isOutgoing) TYPE_RIGHT_TEXT else TYPE_LEFT_TEXT
            }
        }
    }

    /**
     * Every assignment clears the current selection and rebinds all rows, even when the value does
     * not change.
     */
    var isMultiSelect: Boolean = false
        set(value) {
            multiSelectList.clear()
            notifyDataSetChanged()
            field = value
        }

    /**
     * Messages picked while in multi-select mode. The list is emptied whenever isMultiSelect is
     * assigned.
     */
    val multiSelectList: MutableList<Message> = ArrayList()

    /**
     * Opens the picture selector's full-screen preview on the given list starting at index 0, with
     * Glide loading the images and CustomPreviewFragment as the preview page. The delete callback
     * does nothing.
     */
    fun openPreview(images: ArrayList<LocalMedia>) {
        PictureSelector.create(context)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setInjectActivityPreviewFragment {
                return@setInjectActivityPreviewFragment CustomPreviewFragment.newInstance()
            }
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                override fun onPreviewDelete(position: Int) {
                }

                override fun onLongPressDownload(context: android.content.Context, media: LocalMedia): Boolean {
                    return true
                }
            })
            .startActivityPreview(0, false, images)
    }

    /**
     * Registers twenty-two providers: one for system info, one for revoke, and a left and a right
     * provider for each of the ten direction-dependent categories, grouped the same way as the
     * companion constants.
     */
    init {
        addItemProvider(SystemInfoProvider())

        addItemProvider(RevokeProvider())

        addItemProvider(LeftTextProvider())
        addItemProvider(LeftImageProvider())
        addItemProvider(LeftVoiceProvider())
        addItemProvider(LeftFileProvider())
        addItemProvider(LeftShortVideoProvider())
        addItemProvider(LeftContactProvider())
        addItemProvider(LeftLocationProvider())
        addItemProvider(LeftChatCallProvider())
        addItemProvider(LeftGroupNoticeProvider())
        addItemProvider(LeftMergeForwardingProvider())

        addItemProvider(RightTextProvider())
        addItemProvider(RightImageProvider())
        addItemProvider(RightVoiceProvider())
        addItemProvider(RightFileProvider())
        addItemProvider(RightShortVideoProvider())
        addItemProvider(RightContactProvider())
        addItemProvider(RightLocationProvider())
        addItemProvider(RightChatCallProvider())
        addItemProvider(RightGroupNoticeProvider())
        addItemProvider(RightMergeForwardingProvider())
    }

    /**
     * Builds a "sender:summary" line. Text messages (3) are parsed as AitMeta JSON and only their
     * content is shown. Types 1, 5, 6, 7 and 8 get a fixed bracketed label in place of their
     * payload. Every other type, including voice (2), appends the raw text, which for voice is the
     * file name that playVoice uses.
     */
    fun getContent(message: Message): String {
        return when (message.msgType) {
            3 -> {
                val aitMeta = AitMeta.fromJSON(message.text)
                message.senderDisplayName + ":" + aitMeta.content
            }

            1 -> {
                message.senderDisplayName + ":[图片]"
            }

            5 -> {
                message.senderDisplayName + ":[文件]"
            }

            6 -> {
                message.senderDisplayName + ":[短视频]"
            }

            7 -> {
                message.senderDisplayName + ":[个人名片]"
            }

            8 -> {
                message.senderDisplayName + ":[位置]"
            }

            else -> {
                message.senderDisplayName + ":" + message.text
            }

        }
    }

    /**
     * Updates only the send-status icon of one row. getItemPosition gives -1 when the message is
     * not in the data, and then the whole list is rebound. When the message is in the data but its
     * view cannot be found or cast, the exception path rebinds just that row.
     */
    fun refreshSendStatus(message: Message) {
        val itemPosition = getItemPosition(message)

        if (itemPosition > -1) {
            try {
                val viewByPosition = getViewByPosition(itemPosition, R.id.mv_chat_send_failure)
                val viewExtendSendStatus: ImageView = viewByPosition as ImageView
                setupSendStatusForGetView(message, viewExtendSendStatus)
            } catch (e: Exception) {
                notifyItemChanged(itemPosition)
            }
        } else {
            // 消息不在列表中，直接刷新全表
            notifyDataSetChanged()
        }
    }

    /**
     * Maps sendStatus to the icon. Status 1 hides it, and statuses 3 and 2 show two different
     * failure images. Any other value, including a send still pending, shows the loading drawable
     * and starts it when it is frame-animated.
     */
    fun setupSendStatusForGetView(item: Message, imageView: ImageView) {

        //----------------------------------------------------------------------------------------
        // 根据状态，调整发送失败上提示（成功、重试、失败），有的消息可能还没返回时，
        // 如果界面被列表刷新了，则此处给出重试的loading图标
        when (item.sendStatus) {
            1 -> {
                // Clearing the resource as well as hiding the view leaves no stale failure or
                // loading image on it.
                imageView.setImageResource(0)
                imageView.visibility = View.GONE
            }

            3 -> {
                imageView.setImageResource(R.drawable.chatting_list_view_item_msg_send_failure)
                imageView.visibility = View.VISIBLE
            }

            2 -> {
                imageView.setImageResource(R.drawable.chatting_list_view_item_msg_send_error)
                imageView.visibility = View.VISIBLE
            }

            else -> {
                imageView.setImageResource(R.drawable.common_loading_small1)
                imageView.visibility = View.VISIBLE

                // The animation starts only when the loaded drawable is an AnimationDrawable;
                // otherwise the static image stays.
                if (imageView.drawable == null || imageView.drawable !is AnimationDrawable) {
                } else {
                    val loadingDrawable = imageView.drawable
                    (loadingDrawable as AnimationDrawable).start()
                }
            }
        }
    }

    /**
     * Must run before playback or play-icon animation can work, because all voice state goes
     * through voicePlayerWrapper.
     */
    fun initVoicePlayerWrapper() {
        // 消息语音播放logic上下文帮助包装引用（用以实现消息列表中的播放状态图标的更新管理）
        voicePlayerWrapper = VoicePlayerWrapper()
    }

    /**
     * Refreshes the play icon of one voice row. A null argument means the currently playing
     * message, and nothing happens if none is playing. setPlayingStatus passes the old message
     * when playback stops, so that row is redrawn as idle. It passes null when playback starts, so
     * the new row is redrawn as animated. The fallbacks match refreshSendStatus: a missing view
     * rebinds one row, and a missing message rebinds all rows.
     */
    fun notifyDataSetChangedNotSelectLastLine(imMessageEntity: Message?) {
        // 只更新指定消息（为空时为当前正在播放的消息）所在item上的播放状态图标，
        // 找不到对应view时再退回到刷新该item或全表
        if (imMessageEntity == null) {
            if (currentVoicePlayingMessage == null) {
                return
            }

            val itemPosition = getItemPosition(currentVoicePlayingMessage!!)
            if (itemPosition > -1) {
                try {

                    val viewByPosition =
                        getViewByPosition(itemPosition, R.id.ev_chat_content_play_status_for_voice)

                    val viewPlayStatus: ImageView = viewByPosition as ImageView
                    setupPlayStatusForVoiceView(currentVoicePlayingMessage!!, viewPlayStatus)
                } catch (e: Exception) {
                    notifyItemChanged(itemPosition)
                }
            } else {
                notifyDataSetChanged()
            }
        } else {
            val itemPosition = getItemPosition(imMessageEntity)

            if (itemPosition > -1) {
                try {
                    // --------------------------------------------------------------------------------------
                    // 根据状态，调整播放logo的动画状态
                    val viewByPosition = getViewByPosition(
                        itemPosition,
                        R.id.ev_chat_content_play_status_for_voice
                    )

                    val viewPlayStatus: ImageView = viewByPosition as ImageView
                    setupPlayStatusForVoiceView(imMessageEntity, viewPlayStatus)
                } catch (e: Exception) {
                    notifyItemChanged(itemPosition)
                }
            } else {
                notifyDataSetChanged()
            }
        }
    }

    fun setupPlayStatusForVoiceView(entity: Message, viewPlayStatus: ImageView) {
        val isOutgoing = entity.isOutgoing

        // Playing is decided by reference identity with currentVoicePlayingMessage, so an equal
        // but separate Message object is drawn as idle.
        if (null != voicePlayerWrapper && voicePlayerWrapper!!.isEntityVoicePlaying(entity)) {
            // 设置显示正在播放语音的动画
            viewPlayStatus.setImageResource(if (isOutgoing) R.drawable.chatting_voice_playing_anim_r else R.drawable.chatting_voice_playing_anim_l)
            // The cast expects the playing resources to be frame animations. When this method is
            // called from notifyDataSetChangedNotSelectLastLine, a failing cast lands in that
            // method's catch and rebinds the row.
            val animationPlay: AnimationDrawable = viewPlayStatus.drawable as AnimationDrawable
            animationPlay.start()
        } else {
            // 设置普通播放语音状态的图片
            viewPlayStatus.setImageResource(if (isOutgoing) R.drawable.chatting_voice_normal_r else R.drawable.chatting_voice_normal_l)
        }
    }

    /**
     * Lets the owning screen free the player when it is destroyed. It does nothing before
     * initVoicePlayerWrapper has run.
     */
    fun forParentDestroy() {
        voicePlayerWrapper?.release()
    }

    /**
     * An inner class, so it can read and write the adapter's currentVoicePlayingMessage and call
     * its refresh methods. The adapter keeps one instance at a time in voicePlayerWrapper.
     */
    inner class VoicePlayerWrapper {

        val voicePlayer: VoicePlayer = VoicePlayer { _, _ ->
            // 语音停止时给出提示
            PromptHelper.instance.voiceStoppedPrompt()
        }

        init {
            // When playback completes, the playing message is cleared, which redraws its row as
            // idle.
            this.voicePlayer.setOnCompletionObserver { _, _ -> clearPlayingStatus() }
        }

        /**
         * 释放资源，防止内存泄漏
         */
        fun release() {
            voicePlayer.release()
        }

        /**
         * 指定的消息条目上的语音消息是否正在播放？
         *
         * @param entity
         * 要判断的消息条目
         * @return true表示正在播放中，否则返回false
         */
        fun isEntityVoicePlaying(entity: Message):Boolean {
            return currentVoicePlayingMessage != null && currentVoicePlayingMessage === entity
        }

        /**
         * 不播放声音且取消播放图标状态（如果有在播放的话）。
         */
        fun clearPlayingStatus() {
            setPlayingStatus(null)
        }

        /**
         * @param entity
         * 设置正在播放语音的消息条目，为null时表示取消播放状态
         */
        fun setPlayingStatus(entity: Message?) {
            // 缓存之前正在播放语音的消息item数据
            val oldCurrentVoicePlayingMessage = if (entity == null) currentVoicePlayingMessage else null
            // The old message is kept only when clearing. When a new entity is set, null is passed
            // below, so the row of the new current message is refreshed instead. Switching
            // directly from one message to another therefore redraws only the new row.
            this@ChatMessageAdapter.currentVoicePlayingMessage = entity

            // 告知本adapter数据有变化，以刷新显示
            this@ChatMessageAdapter.notifyDataSetChangedNotSelectLastLine(oldCurrentVoicePlayingMessage)
        }

        /**
         * @param entity
         * 传入的消息条目数据
         * @return true表示播放动作被成功发起，否则发起失败.
         */
        fun playVoice(entity: Message):Boolean {
            // Expects a message to be marked as playing first. The file played is taken from
            // currentVoicePlayingMessage, and when none is set the method returns false without
            // doing anything. The entity argument only receives the download status and becomes
            // the playing message after a download.
            var playedSuccess = false
            if (currentVoicePlayingMessage != null) {
                // The message text holds the voice file name. A null text returns false.
                val voiceFileName: String = currentVoicePlayingMessage!!.text ?: return false
                val voiceDir = SendVoiceHelper.getSendVoiceSavedDirHasSlash()
                val localFullFileName = voiceDir + voiceFileName
                val localFullFile = File(localFullFileName)
                // Rejects names that resolve outside the voice directory, such as names containing
                // "../", before any file access or download.
                if (!isInsideDir(voiceDir, localFullFile)) {
                    return false
                }
                if (localFullFile.exists()) {
                    try {
                        // 开始播放
                        voicePlayer.play(localFullFileName)
                        playedSuccess = true
                    }
                    catch (e1: Exception) {
                        showErrorToast(R.string.chat_playvoice_play_faild)
                    }
                } else {
                    // 本地不存在时先异步下载，下载成功后再播放
                    object : HttpFileDownloadHelper.DownloadAsyncRoot(context, SendVoiceHelper.getVoiceDownloadURL(voiceFileName), localFullFileName) {
                        /**
                         * Runs after the asynchronous download has finished, so playVoice has
                         * already returned false to its caller by then. On success the saved file
                         * plays, the message is marked with download status 2 and it becomes the
                         * playing message. A play failure clears the playing state instead.
                         */
                        override fun onPostExecute_onSuccess(fileSavedPath:String) {
                            try {
                                // 开始播放
                                voicePlayer.play(localFullFileName)
                                // 标识已下载到本地
                                entity.downloadStatus.setStatus(2)
                                // 更新语音消息播放状态！
                                setPlayingStatus(entity)
                            } catch (e1: Exception) {
                                showErrorToast(R.string.chat_playvoice_play_faild3)
                                // 更新语音消息播放状态（取消）
                                clearPlayingStatus()
                            }
                        }

                        /**
                         * On a failed download the message gets status 3 and the playing state is
                         * cleared, which redraws the row as idle.
                         */
                        override fun onPostExecute_onException(exception: Exception) {
                            showErrorToast(R.string.chat_playvoice_play_faild4)
                            // 标识下载没有成功
                            entity.downloadStatus.setStatus(3)
                            // 更新语音消息播放状态（取消）
                            clearPlayingStatus()
                        }

                        override fun publishProgress(progressOf100: Int) {
                        }
                    }.execute()
                }
            }
            // True only for an immediate local play. The download path returns false even when it
            // plays later.
            return playedSuccess
        }

        /**
         * Canonical paths resolve ".." and symbolic links before the comparison. The separator is
         * appended so that a sibling directory with the same prefix fails. With base /a/voice,
         * /a/voice/x.amr passes, but /a/voice2/x.amr and /a/voice/../x.amr do not. An IOException
         * while resolving counts as outside.
         */
        private fun isInsideDir(dir: String, file: File): Boolean {
            return try {
                val basePath = File(dir).canonicalPath
                val filePath = file.canonicalPath
                filePath.startsWith(if (basePath.endsWith(File.separator)) basePath else basePath + File.separator)
            } catch (e: IOException) {
                false
            }
        }

        /**
         * 停止播放声音消息并清除播放状态
         */
        fun stopVoice() {
            // The state is cleared first, so the row redraws as idle even if stopping throws. Any
            // exception from stop is ignored.
            clearPlayingStatus()
            try {
                voicePlayer.stop()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Left types are 100 to 109 and right types 200 to 209, in the same category order, so each
     * right type equals its left type plus 100. System info and revoke rows use the 300 range.
     */
    companion object {
        const val TYPE_LEFT_TEXT = 100
        const val TYPE_LEFT_IMAGE = 101
        const val TYPE_LEFT_VOICE = 102
        const val TYPE_LEFT_FILE = 103
        const val TYPE_LEFT_SHORT_VIDEO = 104
        const val TYPE_LEFT_CONTACT = 105
        const val TYPE_LEFT_LOCATION = 106
        const val TYPE_LEFT_CHAT_CALL = 107
        const val TYPE_LEFT_GROUP_NOTICE = 108
        const val TYPE_LEFT_MERGE_FORWARDING = 109

        const val TYPE_RIGHT_TEXT = 200
        const val TYPE_RIGHT_IMAGE = 201
        const val TYPE_RIGHT_VOICE = 202
        const val TYPE_RIGHT_FILE = 203
        const val TYPE_RIGHT_SHORT_VIDEO = 204
        const val TYPE_RIGHT_CONTACT = 205
        const val TYPE_RIGHT_LOCATION = 206
        const val TYPE_RIGHT_CHAT_CALL = 207
        const val TYPE_RIGHT_GROUP_NOTICE = 208
        const val TYPE_RIGHT_MERGE_FORWARDING = 209

        const val TYPE_SYSTEM_INFO = 301
        const val TYPE_REVOKE = 302
    }
}
