/*
 * Shows a centered popup with a title, a message and one or two buttons, filled from the values
 * stored by the secondary constructor. onCreate copies those strings into tv_title, tv_content and
 * the buttons. When cancelText is empty, it hides the cancel button together with the view_1
 * divider. Each button runs its listener, dismisses the popup, and refuses further taps for one
 * second. The texts are read only once, in onCreate, so they must be set before the popup is
 * created.
 */
package com.daltavio.chat.module_base.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.daltavio.chat.module_base.R
import com.lxj.xpopup.core.CenterPopupView

class TitleTipDialog(context: Context) : CenterPopupView(context) {

    /**
     * Read only in onCreate, so changes after creation are not shown.
     */
    private var title = ""
    private var message = ""
    private var cancelText = ""
    private var confirmText = ""
    var confirmCallback: View.OnClickListener? = null
    var cancelCallback: View.OnClickListener? = null

    /**
     * Both callbacks default to null, but confirmText follows cancelCallback, so a caller can skip
     * cancelCallback only by passing confirmText as a named argument.
     */
    constructor(
        context: Context,
        title: String,
        message: String,
        cancelText: String,
        cancelCallback: OnClickListener? = null,
        confirmText: String,
        confirmCallback: OnClickListener? = null
    ) : this(
        context
    ) {
        this.title = title
        this.message = message
        this.cancelText = cancelText
        this.cancelCallback = cancelCallback
        this.confirmText = confirmText
        this.confirmCallback = confirmCallback
    }

    //弹窗布局
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tip_title
    }

    override fun onCreate() {
        super.onCreate()
        val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
        tvTitle.text = title
        val tvContent = findViewById<AppCompatTextView>(R.id.tv_content)
        tvContent.text = message
        val tvCancel = findViewById<AppCompatTextView>(R.id.tv_cancel)
        tvCancel.text = cancelText
        // An empty cancelText turns this into a single-button notice, hiding the button and view_1
        // together.
        tvCancel.isVisible = cancelText != ""
        val view1 = findViewById<View>(R.id.view_1)
        view1.isVisible = cancelText != ""
        val tvConfirm = findViewById<AppCompatTextView>(R.id.tv_confirm)
        tvConfirm.text = confirmText
        // 防重复点击：点击后禁用 1 秒
        val cancelView = findViewById<AppCompatTextView>(R.id.tv_cancel)
        cancelView.setOnClickListener {
            cancelView.isClickable = false
            // The listener runs before dismiss, so it sees the popup still showing; the property
            // is read at tap time, so later assignment still counts.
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
