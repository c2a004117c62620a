/*
 * A bottom popup asks for confirmation. Confirm closes the popup and then runs `callback`, while
 * cancel only closes it. Both buttons ignore repeat taps for one second.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.daltavio.chat.android.R
import com.lxj.xpopup.core.BottomPopupView

class DissolveGroupDialog(context: Context) :
    BottomPopupView(context) {

    /**
     * Set this before the popup is shown. The default does nothing.
     */
    var callback: () -> Unit = {}

    override fun onCreate() {
        super.onCreate()
        val dialog = this
        val tvConfirm = findViewById<AppCompatTextView>(R.id.tv_confirm)
        // Buttons are disabled briefly after a tap to ignore repeated taps
        tvConfirm.setOnClickListener {
            tvConfirm.isClickable = false
            // The callback runs only after the dismissal has finished, so the popup is already
            // gone when the confirmed action starts.
            dialog.dismissWith {
                callback.invoke()
            }
            tvConfirm.postDelayed({ tvConfirm.isClickable = true }, 1000L)
        }
        val tvCancel = findViewById<AppCompatTextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            tvCancel.isClickable = false
            dialog.dismiss()
            tvCancel.postDelayed({ tvCancel.isClickable = true }, 1000L)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_dissolve_group
    }
}
