/*
 * Binds contact-card messages: the nickname and avatar come from ContactMeta parsed from the
 * message JSON, and tapping the card opens that user's profile through QueryFriendInfo.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.ContactMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

class RightContactProvider:BaseProvider(){

    init {
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        val mcm: ContactMeta? = ContactMeta.fromJSON(message.text)
        // If parsing yields null, nothing on the row is rebound.
        if (mcm != null) {
            val mContent = holder.getView<ImageView>(R.id.ev_chat_content_head_icon_forContact)
            holder.setText(R.id.mv_chat_content, mcm.nickName)
            // Clearing Glide's pending request before setting the default avatar keeps an earlier
            // load for a recycled view from replacing this row's image later.
            Glide.with(context).clear(mContent)
            mContent.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)

            // Without a uid, only the default avatar is shown.
            if (mcm.uid != null) {
                ImageCacheLoader.loadAvatarImgWithGlide(context, mcm.userAvatarFileName
                ,mContent, 12, R.drawable.default_avatar_for_contact_40dp_21pxround, true, false)
            }
        }
    }
    override fun getChildLayoutId(): Int  = R.layout.chatting_list_item_right_contact//布局id
    override fun getChildItemViewType(): Int =  ChatMessageAdapter.TYPE_RIGHT_CONTACT//自定义的type

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)
        when(view.id){
            R.id.mv_chat_content_main_layout -> {
                // The click reads the already parsed textObject rather than the JSON, so it must
                // hold a ContactMeta or the cast throws. The context must also be an Activity for
                // the second cast.
                val cMeta = data.textObject as ContactMeta
                QueryFriendInfo.gotoWatchUserInfo(context as Activity, cMeta.uid, null)
            }
        }
    }
}
