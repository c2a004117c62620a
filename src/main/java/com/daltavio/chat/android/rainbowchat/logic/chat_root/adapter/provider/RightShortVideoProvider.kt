/*
 * Renders an outgoing short-video bubble and opens a preview when it is tapped. On bind it reads a
 * FileMeta from the message text, shows a play duration derived from the video file name, and
 * loads a thumbnail whose name is built from that file name. For outgoing messages the thumbnail
 * source is a locally cached copy when one exists, and otherwise a download URL. On tap it builds
 * a one-item preview list from the local file if its size matches the metadata, or else from the
 * remote URL while a background download saves the video locally. The preview is shown through the
 * adapter's openPreview.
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
import net.renvovan.rainbowchat.http.logic.dto.TimeToolKit
import com.daltavio.chat.android.rainbowchat.network.http.HttpFileDownloadHelper
import java.io.File
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class RightShortVideoProvider : BaseProvider() {

    init {
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun getChildItemViewType(): Int {
       return  ChatMessageAdapter.TYPE_RIGHT_SHORT_VIDEO
    }

    override fun getChildLayoutId(): Int {
        return R.layout.chatting_list_item_right_shortvideo
    }

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        // If FileMeta.fromJSON returns null, the whole body below is skipped and the holder's
        // views are left untouched.
        var fileURL: String? = null
        val shortvideoMeta = FileMeta.fromJSON(message.text)
        if (shortvideoMeta != null) {
            val fileName = shortvideoMeta.fileName

            // The duration is read from the file name by SendVoiceHelper and formatted as minutes
            // and seconds. It is only set when a file name exists.
            if (fileName != null) {
                //显示播放时长
                holder.setText(R.id.mv_chat_content, TimeToolKit.getMMSSFromSS(SendVoiceHelper.getDurationFromVoiceFileName(fileName)))
            }

            val imgFileName = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(fileName)

            if (message.isOutgoing)// 自己发的消息
            {
                fileURL = SendImageHelper.cacheFileMoveSave(imgFileName) // 首先，检查本地是否已经缓存图片本地
                if (fileURL == null) {
                    fileURL = ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(imgFileName)// 本地没有就下载
                }
            } else// 收到的消息
            {
                fileURL = ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(imgFileName)// 如果未下载，就提供下载地址
            }

            // imgFileName is passed along with fileURL. The same placeholder drawable serves as
            // both the loading image and the error image.
            ImageCacheLoader.loadImgWithGlide(context, fileURL, imgFileName,
                    holder.getView(R.id.ev_chat_content_preview_img_forShortVideo), 12,
                    R.drawable.chatting_send_pic_defalt, R.drawable.chatting_send_pic_defalt,
                    getSize(imgFileName), false, false)
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)
        when(view.id){
            R.id.mv_chat_content_main_layout->{
                // The click handler casts data.textObject instead of parsing text, so textObject
                // must already hold a FileMeta; otherwise the cast throws ClassCastException.
                val shortvideoMeta = data.textObject as FileMeta
                val fileLocalPath = shortvideoMeta.filePath

                // When filePath is null, the path falls back to the voice-send directory plus the
                // file name. This same path is where a download is saved.
                val file = File(fileLocalPath ?: (SendVoiceHelper.getSendVoiceSavedDirHasSlash() + shortvideoMeta.fileName))

                val selectList = arrayListOf<LocalMedia>()

                // The local file is used only if it exists and its length equals fileLength. For
                // example, a partial 3 MB file against a recorded 5 MB fails the check, so the
                // remote URL is used.
                if (file.exists() && file.length() == shortvideoMeta.fileLength.toLong())
                {
                    selectList.add(LocalMedia.generateLocalMedia(context,file.absolutePath))

                } else {
                    val fileURL = ReceivedShortVideoHelper.getShortVideoDownloadURL(shortvideoMeta.fileName)

                    selectList.add(LocalMedia.generateHttpAsLocalMedia(fileURL, "video"))
                    val localShortVideoFilePathToSave = file.absolutePath

                    // The download runs while the preview plays from the URL. A later tap
                    // re-checks the file on disk and can then use the local copy.
                    downloadVideo(localShortVideoFilePathToSave,fileURL)
                }

                adapter.openPreview(selectList)
            }
        }
    }

    /**
     * 下载短视频
     */
    private fun downloadVideo(localShortVideoFilePathToSave: String,fileURL: String) {
        // All three callbacks are empty, so success, failure and progress produce no visible
        // effect. The file is saved to the full local path given.
        object : HttpFileDownloadHelper.DownloadAsyncRoot(context, fileURL, localShortVideoFilePathToSave)// 下载地址//保存到本地的完整文件路径
        {
            override fun onPostExecute_onSuccess(fileSavedPath: String) {


            }

            override fun onPostExecute_onException(ee: Exception) {

            }

            override fun publishProgress(progressOf100: Int) {

            }
        }.execute()
    }
}
