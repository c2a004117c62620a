/*
 * Shows the chats a user has picked as a list in a popup that shades part of the screen, and lets
 * each one be removed. The list and callback must be set before the popup is created, because
 * onCreate builds the adapter from them once. A tap on an item's child view reports that item to
 * the caller, then drops it from the adapter. The popup closes itself when the last item is gone.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.entity.ChooseSendChatModel
import com.lxj.xpopup.impl.PartShadowPopupView

class SelectChatListDialog(context: Context) : PartShadowPopupView(context) {
    var list: MutableList<ChooseSendChatModel> = mutableListOf()
    var callback: (position: Int, model: ChooseSendChatModel) -> Unit = { position, model -> }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_user_list
    }

    override fun onCreate() {
        super.onCreate()
        val ivClose = findViewById<AppCompatImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            // Blocks repeat taps while the dismiss runs, then allows taps again 1000 ms later.
            ivClose.isClickable = false
            dismiss()
            ivClose.postDelayed({
                ivClose.isClickable = true
            }, 1000)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
        tvTitle.text = "已选择聊天"

        val adapter = ChooseChatAdapter(list, true)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            callback(position, adapter.getItem(position) as ChooseSendChatModel)
            adapter.removeAt(position)
            // Closes the popup once the last remaining entry is removed, so an empty list is never
            // left on screen.
            if (adapter.itemCount == 0)
                dismiss()
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.setHasFixedSize(true)
    }
}
