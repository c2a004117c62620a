/*
 * Displays received short-video messages, whose text is FileMeta JSON with the video file name,
 * path and length. childConvert writes a duration parsed from the file name and loads a thumbnail
 * whose name is derived from the video name, preferring a local copy for outgoing messages. A tap
 * previews the local video when it exists with the expected length. Otherwise it previews the
 * download URL and, when the save location passes isInsideDir, starts a background download to
 * that location.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video.ReceivedShortVideoHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceHelper
import com.daltavio.chat.module_base.utils.getSize
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

import net.renvovan.rainbowchat.http.logic.dto.TimeToolKit
import com.daltavio.chat.android.rainbowchat.network.http.HttpFileDownloadHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

/**
 * App接收到的小视频聊天信息
 */
class LeftShortVideoProvider  : BaseProvider(){

    init {
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun getChildLayoutId() = R.layout.chatting_list_item_left_shortvideo

    override fun getChildItemViewType() = ChatMessageAdapter.TYPE_LEFT_SHORT_VIDEO

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        val meta = FileMeta.fromJSON(message.text) ?: return
        val fileName = meta.getFileName()
        if (fileName != null) {
            // The duration comes from parsing the file name, not from the video itself, and
            // getMMSSFromSS formats those seconds for display.
            val duration = SendVoiceHelper.getDurationFromVoiceFileName(fileName)
            holder.setText(R.id.mv_chat_content,TimeToolKit.getMMSSFromSS(duration))
        }
        val shortVideoImageFileName = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(fileName)//获取视频缩略图文件名
        // Only outgoing messages try the local cache, and received thumbnails always use the
        // download URL.
        val shortVideoImageURL = if (message.isOutgoing) {//获取视频缩略图地址
            val savedLocalImageFileFullName =
                SendImageHelper.cacheFileMoveSave(shortVideoImageFileName)
            if (savedLocalImageFileFullName != null) {
                savedLocalImageFileFullName
            } else {
                ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(shortVideoImageFileName)
            }
        } else {
            ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(shortVideoImageFileName)
        }
        ImageCacheLoader.loadImgWithGlide(
            context,shortVideoImageURL,shortVideoImageFileName, holder.getView(R.id.ev_chat_content_preview_img_forShortVideo),
            12, R.drawable.chatting_send_pic_defalt, R.drawable.chatting_send_pic_defalt,
            shortVideoImageFileName.getSize(), false, false
        )
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)
        when (view.id) {
            R.id.mv_chat_content_main_layout -> {
                // Uses the already-parsed textObject instead of re-parsing message.text. The cast
                // throws if textObject holds anything other than a FileMeta.
                val fileMeta = data.textObject as FileMeta
                val savedDir = SendVoiceHelper.getSendVoiceSavedDirHasSlash()
                val file =
                    File(fileMeta.getFilePath() ?: (savedDir + fileMeta.getFileName()))
                val selectList = arrayListOf<LocalMedia>()
                // A length mismatch counts as missing, so a partly written file is played from the
                // URL and downloaded again instead.
                if (!file.exists() || file.length() != fileMeta.getFileLength()) {//本地不存在
                    val shortVideoURL =
                        ReceivedShortVideoHelper.getShortVideoDownloadURL(fileMeta.getFileName())
                    selectList.add(
                        LocalMedia.generateHttpAsLocalMedia(
                            shortVideoURL,
                            "video"
                        )
                    )
                    // For received messages, a path outside savedDir is replaced by savedDir plus
                    // the file name. The download below runs only if that target resolves inside
                    // savedDir, and outgoing messages skip both checks.
                    val target = if (data.isOutgoing || isInsideDir(file, savedDir)) file
                        else File(savedDir + fileMeta.getFileName())
                    if (data.isOutgoing || isInsideDir(target, savedDir)) {
                        val path: String = target.absolutePath
                        downloadVideo(path, shortVideoURL)
                    }
                } else {
                    selectList.add(
                        LocalMedia.generateLocalMedia(
                            context,
                            file.absolutePath
                        )
                    )
                }
                adapter.openPreview(selectList)
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links, so a name like
     * "../x.mp4" lands outside dir and yields false. The separator is appended so that a sibling
     * such as "/data/videos2" does not count as inside "/data/videos". If either path cannot be
     * resolved, the result is also false.
     */
    private fun isInsideDir(file: File, dir: String): Boolean {
        return try {
            val basePath = File(dir).canonicalPath
            val filePath = file.canonicalPath
            filePath.startsWith(if (basePath.endsWith(File.separator)) basePath else basePath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Http文件请求方式下载小视频
     */
     private fun downloadVideo(fileSavePath:String,fileUrl:String) {
        // execute() runs the download asynchronously. The preview opened above already uses the
        // URL, so this download only supplies a local copy that the length check can find on later
        // taps.
        object : HttpFileDownloadHelper.DownloadAsyncRoot(context,fileUrl,fileSavePath){
            override fun onPostExecute_onException(exception: Exception?) {

            }

            override fun onPostExecute_onSuccess(fileSavedPath: String) {

            }

            override fun publishProgress(progressOf100: Int) {

            }
        }.execute()
    }
}
