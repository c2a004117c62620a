/*
 * Shows one tab title in a MagicIndicator tab bar. onSelected and onDeselected set the color, the
 * size in sp and the typeface all at once. During a swipe, onLeave and onEnter blend only the
 * color by the given fraction, so size and weight change only when the selection settles.
 */
package com.daltavio.chat.module_base.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * MagicIndicator的标签标题：选中/未选中时分别使用selectedColor/normalColor和selectedSize/normalSize（sp），
 * setBold(true)时选中的标题加粗。滑动翻页过程中文字颜色渐变。
 */
class PagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {

    /**
     * Colors and sizes start at 0, a transparent color and a 0 sp size, until the caller assigns
     * them.
     */
    var normalColor = 0
    var selectedColor = 0
    var normalSize = 0
    var selectedSize = 0
    private var boldWhenSelected = false
    private val argbEvaluator = ArgbEvaluator()

    init {
        gravity = Gravity.CENTER
        val padding = SizeUtils.dp2px(10f)
        setPadding(padding, 0, padding, 0)
        setSingleLine()
    }

    fun setBold(bold: Boolean) {
        boldWhenSelected = bold
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSize.toFloat())
        typeface = if (boldWhenSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize.toFloat())
        // Deselected titles are never bold, whatever setBold was given.
        typeface = Typeface.DEFAULT
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // Example: leavePercent 0.5 gives the midpoint between the selected and normal colors; 0
        // keeps the selected color, and 1 reaches the normal one.
        setTextColor(argbEvaluator.evaluate(leavePercent, selectedColor, normalColor) as Int)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        // Mirrors onLeave: as enterPercent grows, the color moves from normal toward selected.
        setTextColor(argbEvaluator.evaluate(enterPercent, normalColor, selectedColor) as Int)
    }
}
