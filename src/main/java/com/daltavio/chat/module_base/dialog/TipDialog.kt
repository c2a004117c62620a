/*
 * Shows a centered popup with a message and one or two buttons, filled from the text and click
 * listeners stored by the secondary constructor. onCreate copies the stored strings into the
 * views. It hides the cancel button and its view_1 divider when cancelText is empty. It wires both
 * buttons so each runs its listener, dismisses the popup and ignores taps for one second. The
 * texts are read only in onCreate, so they must be set before the popup is created.
 */
package com.daltavio.chat.module_base.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.daltavio.chat.module_base.R
import com.lxj.xpopup.core.CenterPopupView

class TipDialog(context: Context) : CenterPopupView(context) {

    /**
     * An empty string means no cancel button, because onCreate compares cancelText with "" to hide
     * tv_cancel and view_1.
     */
    private var message = ""
    private var cancelText = ""
    private var confirmText = ""
    var confirmCallback: View.OnClickListener? = null
    var cancelCallback: View.OnClickListener? = null

    /**
     * Fills every display field in one call; an instance built with only the primary constructor
     * shows an empty message and a single unlabelled confirm button.
     */
    constructor(
        context: Context,
        message: String,
        cancelText: String,
        cancelCallback: OnClickListener?,
        confirmText: String,
        confirmCallback: OnClickListener?
    ) : this(
        context
    ) {
        this.message = message
        this.cancelText = cancelText
        this.cancelCallback = cancelCallback
        this.confirmText = confirmText
        this.confirmCallback = confirmCallback
    }

    //弹窗布局
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tip
    }

    override fun onCreate() {
        super.onCreate()
        val tvContent = findViewById<AppCompatTextView>(R.id.tv_content)
        tvContent.text = message
        val tvCancel = findViewById<AppCompatTextView>(R.id.tv_cancel)
        tvCancel.text = cancelText
        // With cancelText "" the button and view_1 are both hidden, leaving confirm as the only
        // action.
        tvCancel.isVisible = cancelText != ""
        val view1 = findViewById<View>(R.id.view_1)
        view1.isVisible = cancelText != ""
        val tvConfirm = findViewById<AppCompatTextView>(R.id.tv_confirm)
        tvConfirm.text = confirmText
        // 防重复点击：点击后禁用 1 秒
        val cancelView = findViewById<AppCompatTextView>(R.id.tv_cancel)
        cancelView.setOnClickListener {
            cancelView.isClickable = false
            // The callback property is read at tap time, so a listener assigned after onCreate
            // still runs; a null listener still dismisses.
            cancelCallback?.onClick(it)
            dismiss()
            cancelView.postDelayed({ cancelView.isClickable = true }, 1000L)
        }
        val confirmView = findViewById<AppCompatTextView>(R.id.tv_confirm)
        confirmView.setOnClickListener {
            confirmView.isClickable = false
            confirmCallback?.onClick(it)
            dismiss()
            confirmView.postDelayed({ confirmView.isClickable = true }, 1000L)
        }
    }
}
