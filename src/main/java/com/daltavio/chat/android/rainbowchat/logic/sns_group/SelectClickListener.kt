/*
 * When friends are selected, a tap opens a popup above the tapped view that lists them, and the
 * arrow icon on tv_select_num is swapped while the popup is shown. Removing an entry in the popup
 * unselects it, refreshes its row in the main list, drops it from selectList and updates the
 * count. If et_input holds text, the change is also written into originalList. The view stays
 * unclickable until delay elapses, whether or not a popup opened.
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

class SelectClickListener(private val view: View, private val delay: Long, private val act: InviteGroupActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        // With nothing selected no popup is built, but the delayed re-enable at the end still
        // runs.
        if (act.selectList.size != 0) {

            val builder = XPopup.Builder(act.self() as Context)
                .atView(v)
                .popupPosition(PopupPosition.Top)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        act.findViewById<AppCompatTextView>(R.id.tv_select_num)
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                R.mipmap.ic_arrow_5,
                                0
                            )
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        act.findViewById<AppCompatTextView>(R.id.tv_select_num)
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                R.mipmap.ic_arrow_4,
                                0
                            )
                    }
                })

            val selectDialog = CreateGroupSelectUserListDialog(act.self() as Context)
            selectDialog.list.clear()
            // The dialog list is filled in selectList order, so the callback's position is used
            // directly as an index into selectList.
            selectDialog.list.addAll(act.selectList)
            selectDialog.callback = { position, entity ->
                entity.isSelected = false
                val index = act.listAdapter.data.indexOfFirst {
                    entity.getUser_uid() == it.getUser_uid()
                }
                if (index > -1) {
                    act.listAdapter.setData(index, entity)
                }
                act.selectList.removeAt(position)
                act.setSelectNum()
                val inputStr = act.findViewById<AppCompatEditText>(R.id.et_input).length()
                if (inputStr > 0) {
                    // When et_input is empty this step is skipped, so originalList keeps its
                    // earlier entry for that uid.
                    for (i in act.originalList.indices) {
                        val e = act.originalList[i]
                        if (e.getUser_uid() == entity.getUser_uid()) {
                            act.originalList[i] = entity
                            break
                        }
                    }
                }
            }

            builder
                .asCustom(selectDialog)
                .show()
        }
        view.postDelayed(Runnable { view.isClickable = true }, delay)
    }
}
