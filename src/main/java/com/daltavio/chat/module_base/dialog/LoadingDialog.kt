/*
 * Builds a modal loading box entirely in code. onCreate removes the title and clears the window
 * background, so only the rounded translucent panel is visible. It then stacks a spinner above an
 * optional message.
 */
package com.daltavio.chat.module_base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.blankj.utilcode.util.SizeUtils

/**
 * 加载中的模态进度框：转圈的进度条，下面是可选的提示文字（message为空时不显示文字）。
 */
class LoadingDialog @JvmOverloads constructor(context: Context, private val message: String? = null) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val padding = SizeUtils.dp2px(20f)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            // Keeps the panel at least 100 dp wide even when it holds only the spinner.
            minimumWidth = SizeUtils.dp2px(100f)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#B3000000"))
                cornerRadius = SizeUtils.dp2px(10f).toFloat()
            }
        }
        content.addView(ProgressBar(context))
        content.addView(TextView(context).apply {
            text = message
            setTextColor(Color.WHITE)
            textSize = 14f
            setPadding(0, SizeUtils.dp2px(10f), 0, 0)
            // isVisible false means GONE, so a null or empty message also removes the text's 10 dp
            // top padding.
            isVisible = !message.isNullOrEmpty()
        })
        setContentView(content)
    }
}
