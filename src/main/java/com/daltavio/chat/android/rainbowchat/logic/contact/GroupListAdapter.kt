/*
 * Binds each group to a list row showing its name, an optional second name line, its member count
 * and its avatar, resetting recycled row state on every bind.
 */
package com.daltavio.chat.android.rainbowchat.logic.contact

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity

class GroupListAdapter : BaseQuickAdapter<GroupEntity, BaseViewHolder>(R.layout.item_group_list) {

    override fun convert(holder: BaseViewHolder, item: GroupEntity) {
        // With a non-empty group_nickname, that nickname becomes the main name and g_name moves to
        // the second line; otherwise g_name is the main name and the second line is hidden.
        if (item.group_nickname.length > 0) {
            holder.setText(R.id.tv_name, item.group_nickname)
            holder.setText(R.id.tv_name_1, item.g_name)
            holder.setGone(R.id.tv_name_1, false)
        } else {
            holder.setText(R.id.tv_name, item.g_name)
            holder.setGone(R.id.tv_name_1, true)
        }
        holder.setText(R.id.tv_count, item.g_member_count.toString() + "人")

        val imageView = holder.getView<ImageView>(R.id.avatar_imageview)
        // Clearing the load and setting the default icon first keeps a recycled row from keeping
        // another group's image, and a null g_id leaves only the default icon.
        Glide.with(context).clear(imageView)
        imageView.setImageResource(R.drawable.groupchat_groups_icon_default)
        if (item.g_id != null) {
            ImageCacheLoader.loadGroupImgWithGlide(
                Glide.with(context),
                item.g_id,
                imageView,
                7,
                false,
                -1
            )
        }
    }
}
