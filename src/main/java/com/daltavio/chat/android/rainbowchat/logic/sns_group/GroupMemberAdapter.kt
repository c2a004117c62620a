/*
 * Binds group member entities to grid cells. Real members, those with a non-empty user_uid, show
 * their in-group nickname and a default avatar, which is replaced by a Glide-loaded avatar when a
 * file name exists. Entries without user_uid are the action tiles. They show a plus icon for the
 * invite label and a minus icon for anything else.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.selsatec.epc.common.util.CommonUtils
import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity

class GroupMemberAdapter : BaseQuickAdapter<GroupMemberEntity, BaseViewHolder>(R.layout.item_group_member_list) {
    override fun convert(holder: BaseViewHolder, item: GroupMemberEntity) {
        holder.setText(R.id.tv_nick_name, GroupsProvider.getNickNameInGroup(item.nickname, item.nickname_ingroup))
        val imageView: ImageView = holder.getView(R.id.iv_avatar)
        // Clearing any pending Glide request stops a load started for a recycled cell from landing
        // on this one.
        Glide.with(context).clear(imageView)
        // 正常群成员显示用户的头像和昵称
        if (!item.user_uid.isNullOrEmpty()) {
            // Setting the default first means members without an avatar file never keep a previous
            // cell's image.
            imageView.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
            // 加载群成员头像
            if (!CommonUtils.isStringEmpty(item.userAvatarFileName, true)) {
                ImageCacheLoader.loadAvatarImgWithGlide(
                    context,
                    item.userAvatarFileName,
                    imageView,
                    14,
                    R.drawable.default_avatar_for_contact_40dp_21pxround,
                    false,
                    false
                )
            }
        } else {
            // 加群和踢人按钮没有 user_uid，显示加号或减号
            imageView.setImageResource(
                if ("邀请入群" == item.nickname) R.mipmap.ic_add_group_member else R.mipmap.ic_sub_group_member
            )
        }
    }

}
