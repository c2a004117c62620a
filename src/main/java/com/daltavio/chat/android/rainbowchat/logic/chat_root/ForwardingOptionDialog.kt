/*
 * Bottom sheet that reports the forwarding choice as a numeric code through the callback set with
 * setCallback. The codes match the message types of the forwarding payloads: 14 for one by one and
 * 13 for merged. Cancel only closes the sheet.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.daltavio.chat.android.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 多选后选择转发方式的弹窗：逐条转发（14）或合并转发（13）。
 */
@SuppressLint("ViewConstructor")
class ForwardingOptionDialog(context: Context) : BottomPopupView(context) {

    /**
     * Receives 14 (one by one) or 13 (merged); cancelling never invokes it.
     */
    private var callback: (Int) -> Unit = {}

    /**
     * Replaces any earlier callback; until this is called, the empty default ignores the choice.
     */
    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_forwarding_option
    }

    override fun onCreate() {
        super.onCreate()
        // The choice is reported once the popup has closed.
        findViewById<View>(R.id.tv_sort_forwarding).setOnClickListener {
            dismissWith { callback(14) }
        }
        findViewById<View>(R.id.tv_merge_forwarding).setOnClickListener {
            dismissWith { callback(13) }
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }
}
