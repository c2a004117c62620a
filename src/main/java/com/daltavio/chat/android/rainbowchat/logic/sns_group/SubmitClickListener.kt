/*
 * On click, starts the activity's OperationsAsyncTask if any friend is selected, or shows an error
 * toast if none is; either way the view stays unclickable until delay elapses.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import com.daltavio.chat.module_base.utils.showErrorToast

class SubmitClickListener(private val view: View, private val delay: Long, private val act: InviteGroupActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        if (act.selectList.size > 0) {
            act.OperationsAsyncTask().execute()
        } else {
            showErrorToast("请选择要加入群聊的好友")
        }
        view.postDelayed(Runnable { view.isClickable = true }, delay)
    }
}
