/*
 * Switches the end-side arrow icon on the selection-count text between two mipmap drawables as the
 * attached popup shows and dismisses.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import androidx.appcompat.widget.AppCompatTextView
import com.daltavio.chat.android.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class SelectNumPopupCallback(private val activity: ChooseChatActivity) : SimpleCallback() {

    override fun onShow(popupView: BasePopupView) {
        // The relative variant puts the icon at the end side, which follows layout direction; each
        // 0 clears that side's drawable.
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

}
