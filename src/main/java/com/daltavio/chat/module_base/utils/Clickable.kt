/*
 * updateDrawState runs whenever the span's text is drawn, replacing the link color with the
 * resource color and removing the underline. onClick only forwards to the lambda.
 */
package com.daltavio.chat.module_base.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import com.blankj.utilcode.util.ColorUtils

/**
 * 可点击的文字Span：点击时调用clickListener，文字用color（颜色资源）显示且不带下划线。
 */
class Clickable(private val clickListener: () -> Unit, @ColorRes private val color: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickListener()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ColorUtils.getColor(color)
        ds.isUnderlineText = false
    }
}
