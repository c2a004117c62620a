/*
 * Binds ChooseSendChatModel rows into a list: a title (nickName, or name when nickName is empty),
 * a selection icon, a clear button and an avatar picked by alarmType. isShowClear is fixed at
 * construction. isMultiSelect can change later but only takes effect when a row is bound again.
 * tv_clear is registered for child clicks, so the adapter's child-click listener receives its
 * taps.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.utils.ToolKits
import com.daltavio.chat.module_base.entity.ChooseSendChatModel
import com.selsatec.epc.common.util.CommonUtils

/**
 * <pre>
 * desc   : 选择聊天列表
 * </pre>
 */
class ChooseChatAdapter(list: MutableList<ChooseSendChatModel>,private val isShowClear: Boolean = false) :
    BaseQuickAdapter<ChooseSendChatModel, BaseViewHolder>(R.layout.item_choose_chat_list, list) {
    /**
     * alarmType 4 loads a user avatar from fileNameForUserAvatar, 9 loads a group image by dataId,
     * and 8 reads an avatar file name from alarmsProvider. No other value starts a load.
     */
    override fun convert(holder: BaseViewHolder, item: ChooseSendChatModel) {
        holder
            .setVisible(R.id.tv_clear, isShowClear)
            .setVisible(R.id.iv_choose, !isShowClear)
        // This visibility replaces the one set for iv_choose just above, so isMultiSelect alone
        // decides whether the icon shows.
        holder.getView<ImageView>(R.id.iv_choose).run {
            this.visibility = if (isMultiSelect) View.VISIBLE else View.GONE
            this.isSelected = item.isSelected
        }
        holder.setText(R.id.tv_title, if (item.nickName.isNullOrEmpty()) item.name else item.nickName)
        // Rows are recycled, so the left flag is hidden on every bind; only type 8 can show it
        // again.
        holder.setGone(R.id.tv_title_left_flag, true)
        val ivAvatarIcon = holder.getView<ImageView>(R.id.iv_avatar)
        // Cancels any load still pending on this recycled view, so an earlier row's image cannot
        // land here.
        Glide.with(context).clear(ivAvatarIcon)//回收资源
        when (item.alarmType) {
            4 -> {
                ivAvatarIcon.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)

                val avatarToCheck = item.fileNameForUserAvatar
                // The disk cache is skipped only when the avatar file name counts as empty.
                val skipDiskCache = CommonUtils.isStringEmpty(avatarToCheck, true)

                ImageCacheLoader.loadAvatarImgWithGlide(context, avatarToCheck, ivAvatarIcon,
                        7, R.drawable.default_avatar_for_contact_40dp_21pxround, skipDiskCache, false)
            }
            9 -> {
                ivAvatarIcon.setImageResource(R.drawable.groupchat_groups_icon_default)
                ImageCacheLoader.loadGroupImgWithGlide(Glide.with(context), item.dataId, ivAvatarIcon,
                        7, false, -1)
            }
            8 -> {
                //如果是系统管理员的新消息则不显示左边小蓝点
                if (!ToolKits.isSystemAdmin(item.dataId)) {
                    holder.setGone(R.id.tv_title_left_flag, false)
                }

                ivAvatarIcon.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)

                //服务器上传的头像文件名数据部分
                val avatarToCheck = MyApplication.getInstance2().imClientManager.alarmsProvider.getExtra1String(8, item.dataId)
                // Unlike type 4, type 8 always passes true for the skip-disk-cache argument.
                ImageCacheLoader.loadAvatarImgWithGlide(context, avatarToCheck, ivAvatarIcon,
                        7, R.drawable.default_avatar_for_contact_40dp_21pxround, true, false)
            }
        }
    }
    var isMultiSelect = false
    init {
        // Registers tv_clear once at construction, so its taps reach the child-click listener
        // instead of the row click.
        addChildClickViewIds(R.id.tv_clear)
    }
}
