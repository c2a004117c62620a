/*
 * Binds each conversation entry of the home list into an item_chat_list row and turns a long press
 * into a three-item menu. convert reads shared state from the client manager: the alarms provider
 * for mention flags and guest avatars, the friends list for friend avatars, and the per-id chat
 * tone setting for the silence icon. The chosen action is not carried out here. callbackLongClick
 * receives the row position and the chosen item's text, so callers have to match on those exact
 * strings.
 */
package com.daltavio.chat.android.rainbowchat.logic.alarm

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.alarm.model.AlarmDto
import com.daltavio.chat.android.rainbowchat.utils.isChatMsgToneOpen
import com.daltavio.chat.module_base.utils.BubblePopupView
import com.selsatec.epc.common.util.CommonUtils

/**
 * 首页消息（会话）列表的adapter。长按某行时弹出操作菜单，所选菜单项的文字通过callbackLongClick交给调用者处理。
 */
class ChatListAdapter(data: MutableList<AlarmDto>) :
    BaseQuickAdapter<AlarmDto, BaseViewHolder>(R.layout.item_chat_list, data) {

    /** 长按菜单的回调：(行位置, 所选菜单项文字) */
    var callbackLongClick: (position: Int, tag: Any) -> Unit = { _, _ -> }

    override fun convert(holder: BaseViewHolder, item: AlarmDto) {
        val imc = MyApplication.getInstance2().imClientManager
        // flagNum is read with a default of 0. For example, 150 shows "99+", 7 shows "7", and 0
        // hides the badge.
        val flagNum = CommonUtils.getIntValue(item.flagNum, 0)

        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_content, item.alarmContent)
        holder.setText(R.id.tv_time, item.dateHuman)
        holder.setText(R.id.tv_unread_count, if (flagNum > 99) "99+" else flagNum.toString())
        holder.setGone(R.id.tv_unread_count, flagNum <= 0)
        // 陌生人的临时会话在标题前加标识
        holder.setText(R.id.tv_title_left_flag, "陌生人")
        holder.setGone(R.id.tv_title_left_flag, item.alarmType != AlarmType.guestChat)
        // The mention marker shows only for group chats where the alarms provider reports that
        // this id mentions the local user.
        holder.setGone(R.id.tv_ait, !(item.alarmType == AlarmType.groupChat && imc.alarmsProvider.hasAitMe(item.dataId)))
        holder.setGone(R.id.tv_group_notice, true)
        // The silence icon shows only when the id is present and its chat tone is turned off.
        holder.setGone(R.id.iv_silence, item.dataId == null || item.dataId.isChatMsgToneOpen())
        // 置顶的会话用浅灰背景
        holder.itemView.setBackgroundColor(if (item.isAlwaysTop) Color.parseColor("#F3F3F3") else Color.WHITE)

        val ivHead = holder.getView<ImageView>(R.id.iv_head)
        // Rows are recycled, so any pending Glide request for this ImageView is cleared first;
        // otherwise an older load could finish into the reused row.
        Glide.with(context).clear(ivHead)
        when (item.alarmType) {
            AlarmType.groupChat -> {
                ivHead.setImageResource(R.drawable.groupchat_groups_icon_default)
                ImageCacheLoader.loadGroupImgWithGlide(Glide.with(context), item.dataId, ivHead, 7, false, -1)
            }
            AlarmType.friendChat, AlarmType.guestChat -> {
                ivHead.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
                val friend = imc.friendsListProvider.getFriendInfoByUid2(item.dataId)
                // A friend's own avatar file name takes priority. For anyone not in the roster, it
                // falls back to the extra string stored with the guest chat entry. With no name,
                // only the default image remains.
                val avatarFileName = friend?.userAvatarFileName ?: imc.alarmsProvider.getExtra1String(AlarmType.guestChat, item.dataId)
                if (!CommonUtils.isStringEmpty(avatarFileName, true)) {
                    ImageCacheLoader.loadAvatarImgWithGlide(context, avatarFileName, ivHead, 7,
                        R.drawable.default_avatar_for_contact_40dp_21pxround, true, false)
                }
            }
            else -> ivHead.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
        }

        holder.itemView.setOnLongClickListener { v ->
            showLongClickMenu(v, holder.layoutPosition - headerLayoutCount, item)
            true
        }
    }

    private fun showLongClickMenu(v: View, position: Int, item: AlarmDto) {
        // Labels follow the row's state at the moment of the press. For example, a pinned row with
        // 3 unread shows unpin, mark as read, and delete.
        val items: MutableList<String> = mutableListOf(
            if (item.isAlwaysTop) "取消置顶" else "置顶聊天",
            if (CommonUtils.getIntValue(item.flagNum, 0) > 0) "设为已读" else "设为未读",
            "删除聊天"
        )
        val popupView = BubblePopupView(context)
        popupView.setShowTouchLocation(false)
        popupView.showPopupListWindow(v, position, 0f, 0f, items, object : BubblePopupView.PopupListListener {
            // Returning true lets the popup open for every row.
            override fun showPopupList(adapterView: View?, contextView: View?, contextPosition: Int): Boolean {
                return true
            }

            override fun onPopupListClick(contextView: View?, contextPosition: Int, position: Int) {
                // contextPosition is the row position that was passed to showPopupListWindow, and
                // position indexes into items.
                callbackLongClick(contextPosition, items[position])
            }
        })
    }
}
