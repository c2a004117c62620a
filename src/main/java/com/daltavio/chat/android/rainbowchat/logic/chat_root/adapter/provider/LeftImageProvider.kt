/*
 * Binds received image messages in the chat list, where message.text holds the image file name.
 * childConvert uses the local path that SendImageHelper returns when it has one, falls back to the
 * download URL otherwise, and hands the result to ImageCacheLoader for Glide. A tap on the bubble
 * builds a one-item media list, either a local file or an HTTP item, and passes it to the
 * adapter's preview.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageHelper
import com.daltavio.chat.module_base.utils.getSize
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class LeftImageProvider : BaseProvider(){

    init {
        // Registers the bubble layout for child clicks so that onChildClick below receives its
        // taps.
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun getChildLayoutId() = R.layout.chatting_list_item_left_image

    override fun getChildItemViewType() = ChatMessageAdapter.TYPE_LEFT_IMAGE

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        val savedLocalImageFileFullName = SendImageHelper.cacheFileMoveSave(message.text)//获取本地路径
        // A null result from cacheFileMoveSave sends the row to the network URL built from the
        // same file name.
        val url = savedLocalImageFileFullName ?: SendImageHelper.getImageDownloadURL(message.text)//如果本地路径为空，说明没存储在本地，获取网络地址
        ImageCacheLoader.loadImgWithGlide(context, url, message.text, holder.getView(R.id.mv_chat_content),
            12, R.drawable.chatting_send_pic_defalt, R.drawable.chatting_send_pic_defalt,
            message.text.getSize(), false, false
        )
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)
        when (view.id) {
            R.id.mv_chat_content_main_layout -> {
                val selectList = arrayListOf<LocalMedia>()
                // The tap looks for the file in the sent-picture directory under the message's
                // file name, separately from the cacheFileMoveSave lookup used for the thumbnail.
                val file = File("${SendImageHelper.getSendPicSavedDirHasSlash()}${data.text}")//拼接本地路径，判断是否存在
                val isExist = file.exists()
                if (isExist) {//不存在则显示网络图片
                    selectList.add(
                        LocalMedia.generateLocalMedia(
                            context,
                            file.absolutePath
                        )
                    )
                } else {
                    selectList.add(
                        LocalMedia.generateHttpAsLocalMedia(
                            SendImageHelper.getImageDownloadURL(data.text),
                            "image"
                        )
                    )
                }
                // The preview receives one item: the local file when it exists, otherwise the HTTP
                // URL tagged as "image".
                adapter.openPreview(selectList)
            }
        }
    }
}
