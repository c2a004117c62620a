/*
 * Opens an info screen for the activity's current chat target on click. The view is made
 * unclickable first and made clickable again after delayMillis, so repeated taps cannot open
 * several screens.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryGroupInfo
import com.daltavio.chat.module_base.utils.router.ARouterPath

class GroupInfoClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val activity: AbstractChattingActivity
) : View.OnClickListener {

    /**
     * A chatType of 2 opens the group info screen for toId. Every other type opens the chat info
     * screen with toId and the text currently shown in tv_title.
     */
    override fun onClick(v: View?) {
        //防重复点击
        view.isClickable = false
        //群信息查看 和 个人信息查看
        if (activity.chatType == 2) {
            //进入群组信息查看界面
            QueryGroupInfo.gotoWatchGroupInfo(
                activity,
                activity.toId,
                null
            )
        } else {
            //进入个人信息查看界面
            ARouterPath.launchChatInfoActivity(
                activity,
                activity.toId,
                activity.findViewById<AppCompatTextView>(R.id.tv_title).text.toString()
            )
        }
        //延迟后恢复
        view.postDelayed(
            GroupInfoClickEnableRunnable(view),
            delayMillis
        )
    }

}
