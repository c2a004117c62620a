/*
 * Click handler that opens the search screen through ARouterPath.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View
import com.daltavio.chat.module_base.utils.router.ARouterPath

class ChooseChatActivitySearchClickListener(
    private val singleClickView: View,
    private val delayMillis: Long,
    private val activity : ChooseChatActivity
) :View.OnClickListener {

    override fun onClick(v: View?) {
        // 防止重复点击，延时后恢复可点击
        singleClickView.isClickable = false


        // Passes the shared selectList and the current selection mode to the launcher.
        ARouterPath.launchSearchMainActivity(this.activity,
            ChooseChatActivity.selectList,
            ChooseChatActivity.isMultiSelect)

        singleClickView.postDelayed(
            Runnable{ singleClickView.isClickable = true},
            delayMillis);
    }
}
