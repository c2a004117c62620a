/*
 * Binds each friend entry to a list row with an optional category header, the display name and an
 * avatar, resetting visibility and image state on every bind because rows are recycled between
 * entries.
 */
package com.daltavio.chat.android.rainbowchat.logic.contact

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.contact.model.FriendItemValue
import com.selsatec.epc.common.util.CommonUtils

class FriendListAdapter : BaseQuickAdapter<FriendItemValue, BaseViewHolder>(R.layout.item_friend_list) {

    override fun convert(holder: BaseViewHolder, item: FriendItemValue) {
        // Both branches set the header's visibility, since a recycled row may still show the
        // previous entry's header.
        if (item.isShowCategory) {
            holder.setGone(R.id.tv_category, false)
            holder.setText(R.id.tv_category, item.category)
        } else {
            holder.setGone(R.id.tv_category, true)
        }

        holder.setText(R.id.tv_name, item.userInfo.nickNameWithRemark)
        val imageView = holder.getView<ImageView>(R.id.avatar_imageview)
        // Cancelling any pending Glide load and setting the placeholder first keeps a recycled row
        // from showing the previous friend's avatar; when the file name is empty the placeholder
        // stays.
        Glide.with(context).clear(imageView)
        imageView.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
        val avatarFileName = item.userInfo.userAvatarFileName
        if (!CommonUtils.isStringEmpty(avatarFileName, true)) {
            ImageCacheLoader.loadAvatarImgWithGlide(
                context,
                avatarFileName,
                imageView,
                7,
                R.drawable.default_avatar_for_contact_40dp_21pxround,
                false, false
            )
        }
    }
}
