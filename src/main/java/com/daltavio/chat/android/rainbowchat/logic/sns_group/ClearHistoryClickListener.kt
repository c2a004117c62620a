/*
 * Passes each click straight on to the activity's clearHistory, with no checks or debounce.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View

class ClearHistoryClickListener(private val activity: GroupInfoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.clearHistory()
    }
}
