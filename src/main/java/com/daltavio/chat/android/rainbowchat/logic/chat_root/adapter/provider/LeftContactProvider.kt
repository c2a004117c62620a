/*
 * Shows a shared-contact card in an incoming chat row. It fills the name and avatar from the
 * `ContactMeta` parsed out of the message text, and tapping the card opens that contact's
 * user-info screen.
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

class  LeftContactProvider  : BaseProvider(){
    init {
        // Adds the whole card to the base click ids, so its taps also go to `onChildClick`.
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }
    override fun getChildItemViewType(): Int {
        return ChatMessageAdapter.TYPE_LEFT_CONTACT
    }

    override fun getChildLayoutId(): Int {
        return R.layout.chatting_list_item_left_contact
    }

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        val contactMeta: ContactMeta? = ContactMeta.fromJSON(message.text)

        // If the text does not parse, the row keeps its layout's contents; name and avatar are set
        // only for a parsed contact.
        if (contactMeta != null) {
            val ev_chat_content_head_icon_forContact = holder.getView<ImageView>(R.id.ev_chat_content_head_icon_forContact)
            holder.setText( R.id.mv_chat_content,contactMeta.nickName)
            // Clears any pending Glide request and resets to the default avatar, so a recycled row
            // never shows the previous contact's picture.
            Glide.with(context).clear(ev_chat_content_head_icon_forContact)
            ev_chat_content_head_icon_forContact.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)

            // 显示头像
            if(contactMeta.uid != null) {
               ImageCacheLoader.loadAvatarImgWithGlide(context
                , contactMeta.userAvatarFileName
                , ev_chat_content_head_icon_forContact
                , 12
                , R.drawable.default_avatar_for_contact_40dp_21pxround
                ,true,false);
            }
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        // Calling super first keeps the shared handling for the multi-select, avatar and resend
        // views.
        super.onChildClick(helper, view, data, position)

        when (view.id) {
            R.id.mv_chat_content_main_layout -> {
                // Reads the message's already parsed `textObject` as a `ContactMeta` instead of
                // parsing the text again.
                val meta = data.textObject as ContactMeta
                QueryFriendInfo.gotoWatchUserInfo(context as Activity, meta.uid, null)
            }
        }


    }
}
