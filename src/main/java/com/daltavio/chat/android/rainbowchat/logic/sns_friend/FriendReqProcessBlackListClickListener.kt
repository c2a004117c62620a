/*
 * Forwards any click on the attached view to the activity's addBlackList, with no guard against
 * repeated taps.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View

/**
 * "주소록 차단" 클릭이벤트 처리자。
 */
internal class FriendReqProcessBlackListClickListener(
        val activity: FriendReqProcessActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.addBlackList()
    }
}
