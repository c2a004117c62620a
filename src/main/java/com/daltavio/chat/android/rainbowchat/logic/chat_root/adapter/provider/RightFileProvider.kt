/*
 * Binds file messages and opens the download screen on tap. The name, readable size and type icon
 * all come from FileMeta parsed out of the message JSON.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file.ReceivedFileHelper
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.selsatec.epc.common.util.CommonUtils
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class RightFileProvider : BaseProvider() {

    init {
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        val mcm = FileMeta.fromJSON(message.text)
        // When the JSON does not parse, none of the three views are set for this row.
        if (mcm != null) {
            holder.setText(R.id.mv_chat_content, mcm.fileName)
            holder.setText(
                R.id.ev_chat_content_file_size_forFile,
                CommonUtils.getConvenientFileSize(mcm.fileLength, 2)
            )

            // The icon is chosen from the file name alone.
            val iconDrawableId: Int = ReceivedFileHelper.getFileIconDrawableId(mcm.fileName)
            holder.setImageResource(
                R.id.ev_chat_content_file_icon_forFile,
                iconDrawableId
            )//设置文件类型图标
        }
    }

    override fun getChildLayoutId(): Int = R.layout.chatting_list_item_right_file//布局id
    override fun getChildItemViewType(): Int =
        ChatMessageAdapter.TYPE_RIGHT_FILE//自定义的type

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)

        when (view.id) {
            R.id.mv_chat_content_main_layout -> {
                // The download screen receives the raw message JSON rather than the parsed
                // FileMeta.
                ARouterPath.launchFileDownloadActivity(context, data.text)
            }
        }
    }
}
