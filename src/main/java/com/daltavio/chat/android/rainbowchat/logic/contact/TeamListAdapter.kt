/*
 * Binds each team member row: an add-friend marker, an optional category header, the nickname and
 * an avatar. Every row first gets the default avatar, and a cached image is loaded only when the
 * member has an avatar file name.
 */
package com.daltavio.chat.android.rainbowchat.logic.contact

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.contact.model.MineTeamItemValue
import com.selsatec.epc.common.util.CommonUtils

class TeamListAdapter: BaseQuickAdapter<MineTeamItemValue, BaseViewHolder>(
    R.layout.item_team_list
) {
    override fun convert(holder: BaseViewHolder, item: MineTeamItemValue) {
        // The add-friend marker is hidden when friendFlag equals 1 and shown for any other value.
        holder.setGone(R.id.tv_add_friend,item.userInfo.friendFlag==1)
        holder.setText(R.id.tv_category,item.category)
        // The category header appears only on rows marked with isShowCategory.
        holder.setGone(R.id.tv_category,!item.isShowCategory)
        holder.setText(R.id.item_contacts_name_view,item.userInfo.teamNickName)
        val avatarView = holder.getView<ImageView>(R.id.item_contacts_avatar_view)
        // Cancels any Glide load still pending for this recycled view, so an image meant for an
        // earlier row cannot appear in this one.
        Glide.with(context).clear(avatarView)
        avatarView.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)

        val avatarFileName = item.userInfo.userAvatarFileName
        // Rows without an avatar file name keep the default image set just above.
        if (!CommonUtils.isStringEmpty(avatarFileName,true)) {
            ImageCacheLoader.loadAvatarImgWithGlide(context,  avatarFileName, avatarView,
                7,
                R.drawable.default_avatar_for_contact_40dp_21pxround, false, false);
        }
    }
}
