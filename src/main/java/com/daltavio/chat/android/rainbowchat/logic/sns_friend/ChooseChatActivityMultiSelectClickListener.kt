/*
 * Click handler that toggles multi-select mode for ChooseChatActivity.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltavio.chat.android.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class ChooseChatActivityMultiSelectClickListener(
    private val singleClickView: View,
    private val delayMillis: Long,
    private val activity : ChooseChatActivity,
    private val applyButton : Button
) :View.OnClickListener {

    override fun onClick(v: View?) {
        // 防止重复点击，延时后恢复可点击
        singleClickView.isClickable = false

        // isMultiSelect and selectList are reached through the class, so this state is shared
        // rather than held by this activity instance. Switching mode in either direction empties
        // the selection.
        ChooseChatActivity.isMultiSelect = ChooseChatActivity.isMultiSelect.not()
        ChooseChatActivity.selectList.clear()
        this.activity.listAdapter.isMultiSelect = ChooseChatActivity.isMultiSelect
        applyButton.text = if(ChooseChatActivity.isMultiSelect) "退出多选" else "多选"
        this.activity.findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(if(ChooseChatActivity.isMultiSelect) "选择多个聊天发送" else "选择一个聊天发送")


        // Clearing isSelected on every model keeps the list's checkmarks in step with the
        // now-empty selectList before the adapter is refreshed.
        this.activity.list.forEach { model->
            model.isSelected = false
        }
        this.activity.listAdapter.setList(this.activity.list)
        // The bottom bar is shown only in multi-select mode and is hidden when the mode is left.
        this.activity.findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = if(ChooseChatActivity.isMultiSelect)View.VISIBLE else View.GONE

        singleClickView.postDelayed(

            Runnable{ singleClickView.isClickable = true},

            delayMillis);
    }
}
