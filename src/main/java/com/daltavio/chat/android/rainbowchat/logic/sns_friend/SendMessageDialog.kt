/*
 * Shows a centered confirmation dialog before a message is sent to one or more chosen chats. The
 * title, content, list and callback must be set before the popup is created, since onCreate reads
 * them once. With exactly one recipient, the dialog shows that recipient's avatar and nickname.
 * Otherwise it shows a five-column grid of recipients, and the send button shows their count. Both
 * paths fill each recipient through setModel, which picks an avatar loader by alarm type. Pressing
 * send hands the typed note to the callback and closes the dialog.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.module_base.entity.ChooseSendChatModel
import com.selsatec.epc.common.util.CommonUtils
import com.lxj.xpopup.core.CenterPopupView

class SendMessageDialog(context: Context) : CenterPopupView(context) {
    var title: String = ""
    var content: String = ""
    var list: MutableList<ChooseSendChatModel> = mutableListOf()
    var callback: (content: String) -> Unit = { content -> }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_send_message
    }

    override fun onCreate() {
        super.onCreate()
        // Only a size of exactly 1 takes the single-recipient layout. An empty list falls into the
        // else branch, so the button shows a count of 0 over an empty grid.
        if (list.size == 1) {
            findViewById<AppCompatImageView>(R.id.iv_head).visibility = VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_nickname).visibility = VISIBLE
            val item = list[0]
            setModel(item, findViewById<AppCompatTextView>(R.id.tv_nickname), findViewById<AppCompatImageView>(R.id.iv_head))
            findViewById<AppCompatTextView>(R.id.tv_send).text = "发送"
        } else {
            findViewById<RecyclerView>(R.id.recyclerView).visibility = VISIBLE
            initAdapter()
            findViewById<AppCompatTextView>(R.id.tv_send).text = "发送 (${list.size})"
        }
        findViewById<AppCompatTextView>(R.id.tv_title).text = title
        findViewById<AppCompatTextView>(R.id.tv_content).text = content
        val tvSend = findViewById<AppCompatTextView>(R.id.tv_send)
        tvSend.setOnClickListener {
            tvSend.isClickable = false
            // Passes the text typed in et_message, not the content field, to the callback. The
            // callback runs before dismiss.
            callback(findViewById<AppCompatEditText>(R.id.et_message).text.toString())
            dismiss()
            // Send stays disabled for 1000 ms after a tap, so a quick double tap cannot fire the
            // callback twice.
            tvSend.postDelayed({
                tvSend.isClickable = true
            }, 1000)
        }
        val tvCancel = findViewById<AppCompatTextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            tvCancel.isClickable = false
            dismiss()
            tvCancel.postDelayed({
                tvCancel.isClickable = true
            }, 1000)
        }
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // The grid adapter is built over the dialog's list and fills each cell through the
            // same setModel used for the single-recipient layout.
            adapter = object : BaseQuickAdapter<ChooseSendChatModel, BaseViewHolder>(R.layout.item_choose_chat_head_list, list) {
                override fun convert(holder: BaseViewHolder, item: ChooseSendChatModel) {
                    val ivHead = holder.getView<ImageView>(R.id.iv_head)
                    // Cancels any pending image load on a recycled cell first, so an avatar
                    // requested for an earlier item cannot land on the new one.
                    Glide.with(context).clear(ivHead)
                    setModel(item, holder.getView<TextView>(R.id.tv_nickname), ivHead)
                }
            }
            // Five cells per row. For example, 7 recipients fill one row of 5 and a second row of
            // 2.
            layoutManager = GridLayoutManager(context, 5)
            setHasFixedSize(true)
        }
    }

    private fun setModel(item: ChooseSendChatModel, tvNickname: TextView, ivHead: ImageView) {
        val nickNameOnUI = item.nickName
        // Falls back to name when nickName is null or empty.
        tvNickname.text = if (!nickNameOnUI.isNullOrEmpty()) nickNameOnUI else item.name
        // Alarm type 4: single user, 9: group, 8: avatar taken from the alarm's extra data
        when (item.alarmType) {
            4 -> {
                // The default avatar is set first, so it shows until the loader replaces it.
                ivHead.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
                val fileName = item.fileNameForUserAvatar
                val isEmptyByTrim = CommonUtils.isStringEmpty(fileName, true)
                ImageCacheLoader.loadAvatarImgWithGlide(context, fileName, ivHead, 7, R.drawable.default_avatar_for_contact_40dp_21pxround, isEmptyByTrim, false)
            }
            9 -> {
                ivHead.setImageResource(R.drawable.groupchat_groups_icon_default)
                val glideRequests = Glide.with(context)
                val groupId = item.dataId
                // For a group, dataId is used as the group id to fetch the group picture.
                ImageCacheLoader.loadGroupImgWithGlide(glideRequests, groupId, ivHead, 7, false, -1)
            }
            8 -> {
                ivHead.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
                // The picture address is read from the alarms provider's first extra string for
                // type 8, keyed by dataId. Unlike type 4, true is passed in the slot that takes
                // isEmptyByTrim.
                val picUrl = MyApplication.getInstance2().imClientManager.alarmsProvider.getExtra1String(8, item.dataId)
                ImageCacheLoader.loadAvatarImgWithGlide(context, picUrl, ivHead, 7, R.drawable.default_avatar_for_contact_40dp_21pxround, true, false)
            }
        }
    }
}
