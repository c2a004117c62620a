/*
 * Keeps the switch state in checked, plus a progress from 0 to 1 that places the knob and mixes
 * the track color. Clicks call toggle, which goes through setChecked. setChecked ignores unchanged
 * values, cancels any running animation, and then either animates progress from where it is or
 * jumps to the target. onMeasure asks for 51x31 dp plus padding, and onDraw fits the switch to
 * that ratio at the right edge.
 */
package com.daltavio.chat.module_base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * iOS风格的开关：点击切换开/关（被禁用时不响应点击，只显示状态）。开启“切换效果”后，
 * 状态改变时滑块以动画移动。
 */
public class SwitchButton extends View implements Checkable {
	private static final int COLOR_ON = Color.parseColor("#51D367");
	private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private boolean checked = false;
	private boolean enableEffect = false;
	/** 滑块位置：0为关，1为开 */
	private float progress = 0f;
	private ValueAnimator animator = null;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnClickListener(v -> toggle());
	}

	/**
	 * @param enableEffect true表示状态改变时以动画移动滑块
	 */
	public void setEnableEffect(boolean enableEffect) {
		this.enableEffect = enableEffect;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked == checked)
			return;
		this.checked = checked;
		// Cancelling first and then starting from the current progress lets a reversal in
		// mid-animation turn back smoothly instead of jumping.
		if (animator != null)
			animator.cancel();
		float target = checked ? 1f : 0f;
		// Without the effect, or while the view is not attached, progress jumps to the target and
		// the next draw shows it.
		if (enableEffect && isAttachedToWindow()) {
			animator = ValueAnimator.ofFloat(progress, target).setDuration(200);
			animator.addUpdateListener(a -> {
				progress = (float) a.getAnimatedValue();
				invalidate();
			});
			animator.start();
		} else {
			progress = target;
			invalidate();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (51 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize((int) (31 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 开关按51:31的比例画在可用区域的右侧、垂直居中
		float availW = getWidth() - getPaddingLeft() - getPaddingRight();
		float availH = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: a 153x93 available area gives h = min(93, 153 * 31 / 51 = 93) = 93 and w = 153.
		// A wider area keeps the height-limited h and leaves empty space on the left.
		float h = Math.min(availH, availW * 31f / 51f);
		float w = h * 51f / 31f;
		float right = getWidth() - getPaddingRight();
		float top = getPaddingTop() + (availH - h) / 2;
		rect.set(right - w, top, right, top + h);

		paint.setColor(blend(COLOR_OFF, COLOR_ON, progress));
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);

		float inset = h * 0.06f;
		float r = h / 2 - inset;
		// At progress 0 the knob centre is at rect.left + inset + r, and at 1 it is at rect.right
		// - inset - r, so the knob keeps the same inset from the track at both ends.
		float cx = rect.left + inset + r + (w - 2 * inset - 2 * r) * progress;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, rect.centerY(), r, paint);
	}

	private static int blend(int from, int to, float f) {
		// Mixes each channel linearly; the result is opaque because Color.rgb sets full alpha.
		return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
				(int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
				(int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
	}
}
