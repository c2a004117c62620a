/*
 * Shows a pop-up action menu when a chat message is long-pressed. The list adapter and item
 * position set on the listener select the message. Flags on that message decide which labels go
 * into the menu. The chosen label is then sent to an operation on the hosting
 * AbstractChattingActivity.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.module_base.utils.showToast
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

class ContentOnLongClickListener : View.OnLongClickListener {
    /**
     * Both fields must be set before a press; with adapter null the handler shows nothing but
     * still consumes the event.
     */
    var adapter: AbstractChattingListAdapter? = null
    var position: Int = 0
    override fun onLongClick(v: View) : Boolean{
        adapter?.let {
            // While the adapter is in keyboard state, a long press only resets that state and
            // opens no menu.
            if (it.isKeyboardState) {
                it.resetState()
                return true
            }
            // A null item for this position ends the handler without a popup.
            val item = it.getItem(position)
            item?.let { message ->
                val mActivity = adapter!!.context as AbstractChattingActivity
                // The multi-select entry is always first, and the others follow in a fixed order;
                // e.g. an outgoing, non-control text message still inside the revoke window, not
                // marked for forwarding, gets four entries.
                val menuItemList = mutableListOf<String>()
                menuItemList.add("多选")
                if (message.isForwarding) {
                    menuItemList.add("转发")
                }
                if (message.msgType == 0) {
                    menuItemList.add("复制")
                }
                if (messageCanBeRevoke(message)) {
                    menuItemList.add("撤回")
                }

                if (message.isNotControl) {
                    menuItemList.add("删除")
                }

                // The popup is anchored at the pressed view and destroyed on dismiss, so each
                // press builds a new dialog.
                val dialog = XPopup.Builder(adapter!!.context)
                        .hasStatusBarShadow(false)
                        .isLightStatusBar(true)
                        .isDestroyOnDismiss(true)
                        .hasShadowBg(false)
                        .atView(v)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .asCustom(
                                MessageAttachDialog(adapter!!.context).apply {
                                    list = menuItemList
                                    // Runs the action for the chosen menu item
                                    callback = {
                                        when (it) {
                                            "复制" -> {
                                                ClipboardUtils.copyText(message.text)
                                                showToast("已复制到剪贴板")
                                            }
                                            "多选" -> {
                                                mActivity.multiSelect(message)
                                            }
                                            "转发" -> {
                                                mActivity.chooseChatSend(mutableListOf(message),14)
                                            }
                                            "撤回" -> {
                                                mActivity.doMessageRevoking(message)
                                            }
                                            "删除" -> {
                                                mActivity.doMessageDelete(message.fingerPrintOfProtocol)
                                            }
                                        }
                                    }
                                }
                        ).show()
            }

        }
        // Returns true on every path, so the press never falls through to a click.
        return true
    }
    private fun messageCanBeRevoke(message:Message):Boolean {
        // Revoke needs a non-control, non-blacklist-failed outgoing message with a protocol
        // fingerprint before the time window is checked.
        if(!message.isNotControl ||message.isBlackListFailure || message.fingerPrintOfProtocol == null||!message.isOutgoing) return false
        return message.messageIsNotTimeoutForRevoke()
    }
}
