/*
 * Turns an EditText into six drawn code boxes. The field accepts only digits, at most six, and
 * hides its own text, cursor and background, because onDraw paints the boxes and digits instead.
 * Every edit triggers a redraw, and an edit that leaves exactly six characters passes them to the
 * setCallback lambda.
 */
package com.daltavio.chat.module_base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.SizeUtils

/**
 * 验证码输入框：显示为一排（6个）方框，每格一位数字；输满时把完整的验证码交给setCallback设置的回调。
 */
class CodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private val codeLength = 6
    private var callback: ((String) -> Unit)? = null
    private val boxRect = RectF()
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = SizeUtils.dp2px(1f).toFloat()
    }
    private val digitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textAlign = Paint.Align.CENTER
        textSize = SizeUtils.sp2px(22f).toFloat()
    }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Because of the length cap, the callback condition is met on any edit that leaves six
        // characters. Deleting a digit and typing another fires it again.
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        background = null
        isCursorVisible = false
        isLongClickable = false
        // Transparent text keeps the typed characters from showing under the drawn digits.
        setTextColor(Color.TRANSPARENT)
        minHeight = SizeUtils.dp2px(50f)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                invalidate()
                if (s != null && s.length == codeLength) {
                    callback?.invoke(s.toString())
                }
            }
        })
    }

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    /**
     * Does not call super, so only the boxes and digits drawn here appear.
     */
    override fun onDraw(canvas: Canvas) {
        val code = text?.toString() ?: ""
        val gap = SizeUtils.dp2px(8f).toFloat()
        val left = paddingLeft.toFloat()
        val availW = width - paddingLeft - paddingRight
        // The box side is the width left after five gaps, split six ways and capped by the inner
        // height. Example: 336 px wide, 24 px gaps, 150 px tall, no padding gives (336 - 120) / 6
        // = 36, so startX is 0 and top is (150 - 36) / 2 = 57.
        val boxSize = minOf((availW - gap * (codeLength - 1)) / codeLength, (height - paddingTop - paddingBottom).toFloat())
        val startX = left + (availW - (boxSize * codeLength + gap * (codeLength - 1))) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - boxSize) / 2
        for (i in 0 until codeLength) {
            val x = startX + i * (boxSize + gap)
            boxRect.set(x, top, x + boxSize, top + boxSize)
            // The box at index code.length is highlighted as the next one to fill; once all six
            // are filled, no box is highlighted.
            boxPaint.color = Color.parseColor(if (i == code.length) "#3175EF" else "#DDDDDD")
            canvas.drawRoundRect(boxRect, SizeUtils.dp2px(4f).toFloat(), SizeUtils.dp2px(4f).toFloat(), boxPaint)
            if (i < code.length) {
                // Shifts the baseline by half of ascent plus descent so the digit sits centred
                // vertically in the box.
                val baseline = boxRect.centerY() - (digitPaint.descent() + digitPaint.ascent()) / 2
                canvas.drawText(code[i].toString(), boxRect.centerX(), baseline, digitPaint)
            }
        }
    }
}
