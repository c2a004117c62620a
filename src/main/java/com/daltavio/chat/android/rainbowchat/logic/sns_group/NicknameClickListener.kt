/*
 * Opens the shared edit screen seeded with the user's nickname in this group as shown, passing 2
 * as the last argument, and debounces taps on targetView.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.utils.router.ARouterPath

class NicknameClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: GroupInfoActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        targetView.isClickable = false
        //跳转我在群的昵称修改页面
        ARouterPath.launchEditGroupNameActivity(
            activity,
            activity.findViewById<AppCompatTextView>(R.id.tv_user_nickname).text.toString(),
            2
        )
        // This is posted after the launch in every case, so the view becomes clickable again once
        // delayMillis passes.
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
