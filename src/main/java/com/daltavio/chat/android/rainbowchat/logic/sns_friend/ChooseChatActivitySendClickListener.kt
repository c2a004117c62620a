/*
 * Click handler that sends to the selected chats, or asks the user to pick one when none are
 * selected.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View
import com.daltavio.chat.module_base.utils.showToast

class ChooseChatActivitySendClickListener(
    private val singleClickView: View,
    private val delayMillis: Long,
    private val activity : ChooseChatActivity
) :View.OnClickListener {

    override fun onClick(v: View?) {
        // 防止重复点击，延时后恢复可点击
        singleClickView.isClickable = false
        // With nothing selected, only the toast is shown. The view is still re-enabled after
        // delayMillis in both branches.
        if(ChooseChatActivity.selectList.size == 0){
            showToast("请选择需要发送的聊天")
        }else{
            this.activity.send()
        }

        singleClickView.postDelayed(
            Runnable{ singleClickView.isClickable = true},
            delayMillis);
    }
}
