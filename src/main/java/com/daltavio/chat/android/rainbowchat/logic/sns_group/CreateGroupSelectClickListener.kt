/*
 * Handles a click by showing the selected group members in a popup above the clicked view, but
 * only when at least one friend is selected. Removing an entry in the popup clears item.isSelected
 * and replaces the adapter row with the same user_uid. It also removes the entry from selectList
 * at the popup's index and refreshes the count. If search text is present, it also updates
 * originalList. The arrow icon on tv_select_num changes while the popup is showing.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.daltavio.chat.android.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback

import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity

/**
 * 点击弹出已选择群聊用户列表
 */
class CreateGroupSelectClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: CreateGroupActivity
) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        targetView.isClickable = false

        // With an empty selection no popup opens, but the view is still locked and then unlocked
        // below.
        if (activity.selectList.size != 0) {

            with(XPopup.Builder(activity.self() as Context)) {
                atView(v)
                popupPosition(PopupPosition.Top)
                setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView) {
                        activity.findViewById<AppCompatTextView>(R.id.tv_select_num)
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, 0, R.mipmap.ic_arrow_5, 0
                            )
                    }
                    override fun onDismiss(popupView: BasePopupView) {
                        activity.findViewById<AppCompatTextView>(R.id.tv_select_num)
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, 0, R.mipmap.ic_arrow_4, 0
                            )
                    }
                })
                asCustom(
                    CreateGroupSelectUserListDialog(activity.self() as Context).apply {
                        // The popup list is filled in selectList order, so the callback's index is
                        // used directly as the selectList position in removeAt.
                        list.clear()
                        list.addAll(activity.selectList)
                        callback = { index, item ->
                            item.isSelected = false
                            var selectIndex = -1
                            for ((i, groupMemberEntity) in activity.listAdapter.data.withIndex()) {
                                // Rows are matched by user_uid, not by identity; if no adapter row
                                // matches, selectIndex stays -1 and the adapter is left unchanged.
                                if (item.user_uid == (groupMemberEntity as GroupMemberEntity).user_uid) {
                                    selectIndex = i
                                    break
                                }
                            }
                            if (selectIndex > -1) {
                                activity.listAdapter.setData(selectIndex, item)
                            }
                            activity.selectList.removeAt(index)
                            activity.setSelectNum()
                            if (activity.findViewById<AppCompatEditText>(R.id.et_input).length() > 0) {
                                // originalList is searched and updated only while et_input has
                                // text; with an empty input, only the adapter row and selectList
                                // change.
                                for ((i, itemNew) in activity.originalList.withIndex()) {
                                    if (itemNew.user_uid == item.user_uid) {
                                        activity.originalList[i] = item
                                        break
                                    }
                                }
                            }
                        }
                    }
                ).show()
            }
        }
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
