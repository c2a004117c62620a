/*
 * Shows a received-file row with the file's name, size and type icon from the `FileMeta` in the
 * message text, and opens the download screen when the row is tapped.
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

class LeftFileProvider : BaseProvider() {

    init {
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun getChildItemViewType(): Int {
        return ChatMessageAdapter.TYPE_LEFT_FILE
    }

    override fun getChildLayoutId(): Int {
        return R.layout.chatting_list_item_left_file
    }

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        val fileMeta: FileMeta? = FileMeta.fromJSON(message.text);
        // Name, size and icon are set only when `FileMeta.fromJSON` returns a value.
        if (fileMeta != null) {
            holder.setText(R.id.mv_chat_content, fileMeta.fileName)
            holder.setText(R.id.ev_chat_content_file_size_forFile,
                CommonUtils.getConvenientFileSize(fileMeta.getFileLength(), 2))
            // The icon is chosen by `ReceivedFileHelper` from the file name alone.
            holder.setImageResource(R.id.ev_chat_content_file_icon_forFile
                , ReceivedFileHelper.getFileIconDrawableId(fileMeta.fileName))
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)
        when(view.id){
            R.id.mv_chat_content_main_layout->{
                // Passes the raw message text rather than the parsed meta, so the download screen
                // gets the same JSON this row parsed.
                ARouterPath.launchFileDownloadActivity(context,data.text)
            }
        }
    }

}
