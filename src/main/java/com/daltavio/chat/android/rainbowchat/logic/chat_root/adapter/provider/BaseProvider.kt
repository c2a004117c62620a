/*
 * Binds the parts every chat message row shares (the multi-select overlay, time header, sender
 * name, send status and avatar), then hands the row to the subclass for its own content.
 * Subclasses supply the view type, layout and `childConvert`, and the adapter calls `convert` for
 * each bind. Click and long-click handlers read the shared `chatAdapter` field, which `convert`
 * sets, so they depend on the row having been bound at least once. Multi-select state lives in the
 * adapter's `multiSelectList`, which both the bind code and the click toggle read and write.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_root.AbstractChattingActivity
import com.daltavio.chat.android.rainbowchat.logic.chat_root.MessageAttachDialog
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.daltavio.chat.module_base.utils.copyText
import com.daltavio.chat.module_base.utils.highlightOnceMessageItem
import com.daltavio.chat.module_base.utils.showTipDialog
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.selsatec.epc.common.util.CommonUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

abstract class BaseProvider : BaseItemProvider<Message>() {

    /**
     * Every chat row provider is attached to a ChatMessageAdapter; subclasses read it as
     * `adapter` or `getAdapter()`.
     */
    override fun getAdapter(): ChatMessageAdapter = super.getAdapter() as ChatMessageAdapter

    /**
     * A Kotlin property named `adapter` would compile to a JVM getter `getAdapter()` that clashes
     * with the override above, so the getter is renamed; both names return the same cast adapter.
     */
    val adapter: ChatMessageAdapter
        @JvmName("getChatMessageAdapter") get() = getAdapter()

    /**
     * Clicks on these views are sent to `onChildClick` and `onChildLongClick` below; subclass
     * `init` blocks run after this one and can register more ids.
     */
    init {
        addChildClickViewIds(
            R.id.view_multi_select,
            R.id.mv_user_head,
            R.id.mv_chat_send_failure
        )
        addChildLongClickViewIds(
            R.id.mv_user_head,
            R.id.mv_chat_content_main_layout
        )
    }

    /**
     * View type and layout come from the concrete subclass, so each provider maps to exactly one
     * adapter view type.
     */
    override val itemViewType: Int get() {
        return getChildItemViewType()
    }

    abstract fun getChildItemViewType(): Int

    override val layoutId: Int get() {
        return getChildLayoutId()
    }

    abstract fun getChildLayoutId(): Int

    /**
     * Rows are recycled, so every branch below sets visibility explicitly rather than relying on
     * the view's previous state.
     */
    override fun convert(helper: BaseViewHolder, item: Message) {
        chatAdapter = adapter

        val multiSelectV = helper.getView<ImageView>(R.id.iv_choose)
        // The overlay and check mark show only in multi-select mode; the check mark is selected
        // when this message is already in the adapter's selection list.
        if (chatAdapter.isMultiSelect) {
            multiSelectV.isSelected = chatAdapter.multiSelectList.contains(item)
            helper.setGone(R.id.view_multi_select, false)
            multiSelectV.visibility = View.VISIBLE
        } else {
            helper.setGone(R.id.view_multi_select, true)
            multiSelectV.visibility = View.GONE
        }
        helper.setText(R.id.mv_send_time, item.dateHuman)
        // The time header is hidden unless the message is flagged to show it.
        helper.setGone(R.id.mv_send_time, !item.isShowTopTime)

        //群名称和个人名称（usedFor 为 2 时是群聊）
        if (item.isOutgoing) {
            helper.setGone(R.id.mv_user_name, true)
        } else {
            // In a group, the adapter's nickname for the sender wins; if it is empty,
            // `senderDisplayName` is used; if both are empty, the name is hidden.
            if (chatAdapter.usedFor == 2) {
                if (chatAdapter.isShowNickName()) {
                    val uid = item.senderId
                    val nickname = chatAdapter.getNickname(uid)
                    if (!TextUtils.isEmpty(nickname)) {
                        helper.setGone(R.id.mv_user_name, false)
                        helper.setText(R.id.mv_user_name, nickname)
                    } else if (TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(item.senderDisplayName)) {
                        helper.setGone(R.id.mv_user_name, false)
                        helper.setText(R.id.mv_user_name, item.senderDisplayName)
                    } else {
                        helper.setGone(R.id.mv_user_name, true)
                    }
                } else {
                    helper.setGone(R.id.mv_user_name, true)
                }
            } else {
                // Outside a group, only `senderDisplayName` is used, and only when the adapter
                // allows names and `CommonUtils.isStringEmpty` does not reject it.
                if (chatAdapter.isShowNickName()
                    && !CommonUtils.isStringEmpty(item.senderDisplayName, true)
                ) {
                    helper.setGone(R.id.mv_user_name, false)
                    helper.setText(R.id.mv_user_name, item.senderDisplayName)
                } else {
                    helper.setGone(R.id.mv_user_name, true)
                }
            }
        }

        // 此消息的发送状态显示处理（只有自已发出的消息有此显示）
        if (item.isOutgoing) {
            chatAdapter.setupSendStatusForGetView(
                item,
                helper.getView(R.id.mv_chat_send_failure)
            )
        }
        // 处理头像
        setupHeadIconForGetView(item, helper.getView(R.id.mv_user_head))

        // 如果此消息项要高亮显示一次的话
        if (item.isHighlightOnce()) {
            // The flag is cleared in the callback, so a later rebind of the same message does not
            // run the highlight again.
            highlightOnceMessageItem(
                helper.itemView
            ) { v, completed -> // 只让它显示一次后，闪烁效果从此不再显示
                item.setHighlightOnce(false)
            }
        }

        // Runs after the shared setup, so a subclass can still override any view set above.
        childConvert(helper, item)
    }

    abstract fun childConvert(
        holder: BaseViewHolder,
        message: Message
    )

    /**
     * Picks the avatar file name by case: own messages use the local user's info, which may be
     * null, group messages use the adapter's lookup by sender, and private messages use the friend
     * list, falling back to the alarms provider for non-friends.
     */
    protected open fun setupHeadIconForGetView(
        entity: Message,
        viewHead: ImageView
    ) {
        // 清理掉可能存在的头像动画效果
        Glide.with(context).clear(viewHead)
        // 设头像为默认头像
        viewHead.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
        // 头像的key
        val fullfilename: String?
        val uid = entity.senderId
        // Only the non-friend fallback passes true here; every other branch passes false.
        val isFromIM: Boolean
        if (entity.isOutgoing) {
            fullfilename =
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo()?.userAvatarFileName
            isFromIM = false
        } else if (chatAdapter.usedFor == 2) {
            fullfilename = chatAdapter.getAvatarFileName(uid)
            isFromIM = false
        } else {
            val ui = MyApplication.getInstance2().getIMClientManager()
                .getFriendsListProvider().getFriendInfoByUid2(uid)
            if (ui == null) {
                // 非好友时从提醒记录中取头像
                fullfilename =
                    MyApplication.getInstance2().getIMClientManager()
                        .getAlarmsProvider().getExtra1String(8, uid)
                isFromIM = true
            } else {
                fullfilename = ui.userAvatarFileName
                isFromIM = false
            }
        }
        ImageCacheLoader.loadAvatarImgWithGlide(
            context, fullfilename,
            viewHead, 12,
            R.drawable.default_avatar_for_contact_40dp_21pxround, isFromIM, false
        )
    }

    /**
     * Assigned at the start of every `convert` and read by the click handlers below.
     */
    protected lateinit var chatAdapter: ChatMessageAdapter

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: Message,
        position: Int
    ) {
        when (view.id) {
            // Toggles this message in the adapter's selection list and mirrors the result on the
            // check mark without rebinding the row.
            R.id.view_multi_select -> {
                val multiSelectV = helper.getView<ImageView>(R.id.iv_choose)
                if (chatAdapter.multiSelectList.contains(data)) {
                    chatAdapter.multiSelectList.remove(data)
                    multiSelectV.isSelected = false
                } else {
                    chatAdapter.multiSelectList.add(data)
                    multiSelectV.isSelected = true
                }
            }

            // Tapping one's own avatar opens the local user-info screen; any other sender opens
            // their info by `senderId`, which requires the context to be an Activity.
            R.id.mv_user_head -> {
                if (data.isOutgoing) {
                    ARouterPath.launchUserInfoActivity(context)
                } else {
                    QueryFriendInfo.gotoWatchUserInfo(
                        context as Activity,
                        data.senderId,
                        null
                    )
                }
            }

            // Resending needs a send status other than 3, an outgoing message and a confirmed
            // dialog; the OK action calls the adapter's `reSendImpl`.
            R.id.mv_chat_send_failure ->
                if (data.sendStatus != 3) {
                    if (data.isOutgoing) {
                        showTipDialog(
                            context,
                            R.string.chat_resend_prompt_msg, R.string.general_cancel,
                            null,
                            R.string.general_ok
                        ) {
                            chatAdapter.reSendImpl(data)
                        }
                    }
                }

        }
    }

    /**
     * Long-press on the content opens the action menu; long-press on the avatar in a group posts
     * the sender id so another part of the app can mention that member.
     */
    override fun onChildLongClick(
        helper: BaseViewHolder,
        view: View,
        data: Message,
        position: Int
    ): Boolean {
        if (view.id == R.id.mv_chat_content_main_layout) {
            // The menu appears only when the adapter is in its reset state; otherwise the
            // long-press just returns the adapter to that state.
            if (chatAdapter.isResetState()) {
                // The cast means rows can only be long-pressed inside an
                // `AbstractChattingActivity`.
                val activity = context as AbstractChattingActivity

                // Menu order is fixed: multi-select always comes first, then forward, copy (text
                // type 0 only), revoke and delete, each added only when its check passes.
                val list = mutableListOf("多选")
                if (data.isForwarding) {
                    list.add("转发")
                }
                if (data.msgType == 0) {
                    list.add("复制")
                }
                if (data.messageCanBeRevoke()) {
                    list.add("撤回")
                }
                if (data.isNotControl) {
                    list.add("删除")
                }

                XPopup.Builder(context)
                    .hasStatusBarShadow(false)
                    .isLightStatusBar(true)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(false)
                    .atView(view) // 依附于所点击的View，内部会自动判断在上方或者下方显示
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .asCustom(MessageAttachDialog(context).apply {
                        this.list = list
                        // The callback matches on the same label strings that were added to
                        // `list`, so a label changed in one place must be changed in the other.
                        callback = {
                            when (it) {
                                "多选" -> {
                                    activity.multiSelect(data)
                                }

                                "转发" -> {
                                    // Forwarding wraps the single message in a list, so it reuses
                                    // the same call that takes a list of messages.
                                    activity.chooseChatSend(
                                        mutableListOf(data),
                                        14
                                    )
                                }

                                "删除" -> {
                                    activity.doMessageDelete(data.fingerPrintOfProtocol)
                                }

                                "复制" -> {
                                    val text = data.text
                                    copyText(text)
                                }

                                "撤回" -> {
                                    activity.doMessageRevoking(data)
                                }
                            }
                        }
                    })
                    .show()
            } else {
                chatAdapter.resetState()
            }
            // Both content branches consume the event.
            return true
        } else {
            if (chatAdapter.usedFor == 2) {
                LogUtils.d("@群成员")
                BusUtils.post("AIT_GROUP_MEMBER", data.senderId)
                return true
            }
        }
        // Non-group avatar long-presses are not consumed.
        return false
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: Message,
        position: Int
    ) {
        super.onClick(helper, view, data, position)

        // Any plain tap on a row returns the adapter to its reset state if it has left it.
        if (!chatAdapter.isResetState()) {
            chatAdapter.resetState()
        }
    }
}
