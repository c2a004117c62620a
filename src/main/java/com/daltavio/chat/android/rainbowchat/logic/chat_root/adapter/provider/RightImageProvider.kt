/*
 * Binds image messages and opens a preview on tap. The displayed image comes from a local saved
 * file when SendImageHelper can produce one, and otherwise from the download URL. ImageCacheLoader
 * does the Glide load with placeholders and with the value of message.text.getSize().
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageHelper
import com.daltavio.chat.module_base.utils.getSize
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class RightImageProvider:BaseProvider(){

    init {
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun childConvert(holder: BaseViewHolder, message: Message) {

        // 检查第一步：文件已校准就取之
        var path = SendImageHelper.cacheFileMoveSave(message.text)

        // 检查第二步：取图片的网络URL，图片的下载与解码由Glide完成
        if (path == null) {
            // Only when no local path comes back does the row fall back to the network URL built
            // from the same message text.
            path = SendImageHelper.getImageDownloadURL(message.text)
        }

        ImageCacheLoader.loadImgWithGlide(
            context, path, message.text, holder.getView<ImageView>(R.id.mv_chat_content)
            , 12
            , R.drawable.chatting_send_pic_defalt, R.drawable.chatting_send_pic_defalt
            , message.text.getSize()
            , false, false
        )
    }
    override fun getChildLayoutId(): Int    = R.layout.chatting_list_item_right_image//布局id
    override fun getChildItemViewType(): Int =  ChatMessageAdapter.TYPE_RIGHT_IMAGE//自定义的type

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)
        when(view.id){
            R.id.mv_chat_content_main_layout -> {
                //这个List保存图片的本地地址或网络URL，用于图片预览浏览
                val picPreviewList = ArrayList<LocalMedia>()
                // The tap checks the saved directory itself instead of reusing the path from
                // binding, so a file saved after the row was drawn is still preferred over the
                // URL.
                val f = File(SendImageHelper.getSendPicSavedDirHasSlash() + data.text)
                if (f.exists()) {
                    picPreviewList.add(LocalMedia.generateLocalMedia(context, f.absolutePath))
                } else {
                    picPreviewList.add(LocalMedia.generateHttpAsLocalMedia(SendImageHelper.getImageDownloadURL(data.text), "image"))
                }
                // The preview always holds exactly this one image.
                adapter.openPreview(picPreviewList)
            }
        }
    }
}
