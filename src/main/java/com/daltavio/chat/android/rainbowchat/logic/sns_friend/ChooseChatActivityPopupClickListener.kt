/*
 * Click handler that, when chats are selected, shows a popup listing them above the clicked view,
 * with a callback to the activity. The view is disabled and re-enabled after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

class ChooseChatActivityPopupClickListener(
    private val singleClickView: View,
    private val delayMillis: Long,
    private val activity : ChooseChatActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 防止重复点击，延时后恢复可点击
        singleClickView.isClickable = false
        // With an empty selection, no popup opens and only the re-enable timer runs.
        if(ChooseChatActivity.selectList.size != 0){
            XPopup.Builder(this.activity.self())
                .atView(v)
                .popupPosition(PopupPosition.Top)
                .setPopupCallback(SelectNumPopupCallback(this.activity))
                .asCustom(
                    SelectChatListDialog(this.activity.self())
                        .apply {
                            // The dialog's list is cleared and refilled from selectList on each
                            // click, so it shows the selection as it stands at that moment.
                            list.clear()
                            list.addAll(ChooseChatActivity.selectList)
                            callback = RemoveSelectedChat(this@ChooseChatActivityPopupClickListener.activity)
                        }
                    )
                    .show()
        }
        singleClickView.postDelayed(
            Runnable{ singleClickView.isClickable = true},
            delayMillis);
        
    }
}
