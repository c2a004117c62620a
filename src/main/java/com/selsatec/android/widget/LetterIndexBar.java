/*
 * Draws a vertical A–Z index strip with a final "#" cell, splitting the view height into equal
 * cells. Touch down and move map the touch y to a cell, tell the listener which letter was chosen
 * and redraw it highlighted. Lifting the finger or a cancelled gesture clears the highlight and
 * tells the listener nothing is selected. The size fields set in onSizeChanged are shared by
 * drawing and hit-testing.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.daltavio.chat.android.R;

public class LetterIndexBar extends View {
    /**
     * There are 27 entries, so every cell is one twenty-seventh of the height.
     */
    private static final String[] LETTERS = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z",
            "#"
    };
    private final Paint mPaint;
    private int mCellWidth; // 每个字母的宽度
    private float mCellHeight; // 每个字母的高度
    private int mTouchIndex = -1; // 当前选中的索引
    private OnLetterIndexSelectionListener mListener;

    public LetterIndexBar(Context context) {
        this(context, null);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The text size of 12dp is converted to pixels for the current screen density.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, metrics);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(resolveColor(R.color.quick_index_side_bar));
        mPaint.setTextSize(size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each cell takes the full view width, so letters are centred horizontally on the view.
        mCellWidth = getMeasuredWidth();
        // For example, a height of 540 px gives 540 / 27 = 20 px per cell.
        mCellHeight = getMeasuredHeight() * 1.0F / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is forced transparent on every draw, so any background set from outside
        // is replaced.
        setBackgroundColor(Color.TRANSPARENT);
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            // 字母水平居中的x坐标
            int xPos = (int) (mCellWidth / 2f - mPaint.measureText(letter) / 2f);
            // 拿到字母的高度，(指的是字母中最高和最低的距离)
            Rect bounds = new Rect();
            mPaint.getTextBounds(letter, 0, letter.length(), bounds);
            int height = bounds.height();
            // This is the text baseline: the cell centre plus half the letter's bounds height,
            // which centres the glyph vertically. For example, with 20 px cells and a 10 px glyph,
            // letter 2 sits at 10 + 5 + 40 = 55.
            int yPos = (int) (mCellHeight / 2f + height / 2f + mCellHeight * i);

            // 选中的字母绘制高亮圆形背景
            mPaint.setColor(mTouchIndex == i ? resolveColor(R.color.colorAccent_light) : Color.TRANSPARENT);
            // The circle is centred in cell i and its radius is 0.8 times the letter height.
            // Unselected cells draw it in a transparent colour, so nothing shows.
            canvas.drawCircle(mCellWidth / 2f, (i * 1.0F + 0.5F) * mCellHeight, height * 1.6F / 2F, mPaint);

            // 高亮文字绘制
            mPaint.setColor(resolveColor(mTouchIndex == i ? R.color.white : R.color.quick_index_side_bar));
            // The paint colour is reset for each letter, because the circle step above has just
            // changed it.
            canvas.drawText(letter, xPos, yPos, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20 px cells, y = 45 gives index 2, "C". Because the cast truncates toward
                // zero, a y slightly above the view, such as -10, still gives index 0.
                int touchIndex = (int) (event.getY() / mCellHeight);
                if (touchIndex >= 0 && touchIndex < LETTERS.length) {
                    // 如果触发的索引不同
                    if (touchIndex != mTouchIndex) {
                        // 并且能获取到接口，则进行重绘
                        if (mListener != null) {
                            // The selection is recorded and redrawn only while a listener is set,
                            // and only when the touch enters a new cell, so staying in one cell
                            // sends no repeat events.
                            mListener.onLetterIndexSelected(LETTERS[touchIndex]);
                            mTouchIndex = touchIndex;
                            invalidate();
                        }
                    }
                }
                break;
            // ACTION_UP and ACTION_CANCEL both clear the selection.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 重置选中的位置
                mTouchIndex = -1;
                // 触发事件
                if (mListener != null) {
                    mListener.onLetterIndexUnselected();
                }
                invalidate();
                break;
            default:
                // do nothing
                break;
        }

        // Returning true for every event keeps the whole gesture on this view, including the moves
        // and the final up.
        return true;
    }

    private int resolveColor(int id) {
        return getResources().getColor(id);
    }

    public void setOnLetterIndexSelectionListener(OnLetterIndexSelectionListener listener) {
        mListener = listener;
    }

    /**
     * Clears the highlight without notifying the listener.
     */
    public void resetTouchIndex() {
        mTouchIndex = -1;
        invalidate();
    }

    public interface OnLetterIndexSelectionListener {
        void onLetterIndexSelected(String indexText);
        void onLetterIndexUnselected();
    }
}
