/*
 * Opens the friend settings screen with the current model and two flags inferred from what the
 * info screen currently shows, then re-enables the target after delayMillis.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.utils.router.ARouterPath

internal class FriendInfoSettingClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: FriendInfoActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        targetView.isClickable = false
        val model = activity.model
        // Blocked is inferred from the tip being visible; GONE or INVISIBLE both count as not
        // blocked.
        val isBlack = activity
            .findViewById<AppCompatTextView>(R.id.tv_black_list_tip)
            .visibility == View.VISIBLE
        // Friendship is inferred by absence: any visibility other than VISIBLE on the add button,
        // such as GONE, means already a friend.
        val isFriend = activity
            .findViewById<AppCompatButton>(R.id.bt_add)
            .visibility != View.VISIBLE
        ARouterPath.launchFriendInfoSettingActivity(
            activity,
            model,
            isBlack,
            isFriend
        )
        targetView.postDelayed(SettingsReenableRunnable(targetView), delayMillis)
    }
}
