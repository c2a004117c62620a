/*
 * Shows a row of text options in a PopupWindow for a long-pressed view. showPopupListWindow first
 * asks the listener whether to show anything, then builds one TextView per item. It measures the
 * row to learn its size and places it centred above the anchor or the touch point, flipping below
 * when it would start within mReversalHeight dp of the screen top.
 */
package com.daltavio.chat.module_base.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 长按弹出的气泡菜单：一排文字选项，默认显示在被长按View的上方居中（上方空间不足
 * mReversalHeight时显示在下方），也可显示在触摸点处。点击某项后回调并关闭。
 */
public class BubblePopupView {
	private final Context context;
	private boolean showTouchLocation = false;
	/** 上方剩余空间小于该高度（dp）时改为显示在下方 */
	private float mReversalHeight = 0f;

	public BubblePopupView(Context context) {
		this.context = context;
	}

	/**
	 * @param showTouchLocation true表示显示在触摸点（rawX, rawY）处，false表示显示在被长按View处
	 */
	public void setShowTouchLocation(boolean showTouchLocation) {
		this.showTouchLocation = showTouchLocation;
	}

	public void setmReversalHeight(float mReversalHeight) {
		this.mReversalHeight = mReversalHeight;
	}

	/**
	 * 显示菜单。
	 *
	 * @param anchorView      被长按的View
	 * @param contextPosition 被长按项在列表中的位置
	 * @param rawX            触摸点屏幕x坐标
	 * @param rawY            触摸点屏幕y坐标
	 * @param items           菜单项文字
	 * @param listener        决定是否显示并接收点击
	 */
	public void showPopupListWindow(final View anchorView, final int contextPosition, float rawX, float rawY,
									List<String> items, final PopupListListener listener) {
		// The anchor's parent is passed on as the adapter view when it is a View; otherwise the
		// listener gets null.
		View adapterView = anchorView.getParent() instanceof View ? (View) anchorView.getParent() : null;
		if (!listener.showPopupList(adapterView, anchorView, contextPosition))
			return;

		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#E6333333"));
		bg.setCornerRadius(6 * density);
		content.setBackground(bg);

		// The popup is focusable, and with a background drawable set and outside touches enabled,
		// a tap outside it dismisses it.
		final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);

		int padH = (int) (14 * density);
		int padV = (int) (8 * density);
		for (int i = 0; i < items.size(); i++) {
			final int position = i;
			TextView tv = new TextView(context);
			tv.setText(items.get(i));
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(14);
			tv.setPadding(padH, padV, padH, padV);
			tv.setOnClickListener(v -> {
				popup.dismiss();
				listener.onPopupListClick(anchorView, contextPosition, position);
			});
			content.addView(tv);
		}

		// Measured before showing because the placement below needs the row's width and height.
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int w = content.getMeasuredWidth();
		int h = content.getMeasuredHeight();
		int x, y;
		if (showTouchLocation) {
			x = (int) rawX - w / 2;
			y = (int) rawY - h;
			// The threshold is mReversalHeight dp in pixels; with the default 0 the popup flips
			// only when y would be negative.
			if (y < mReversalHeight * density)
				y = (int) rawY;
		} else {
			int[] loc = new int[2];
			anchorView.getLocationOnScreen(loc);
			// Example: an anchor at (100, 400), 200 px wide, and a 150x40 row give x = 100 + 100 -
			// 75 = 125 and y = 360. With a 60 dp threshold at density 3 (180 px) it stays above,
			// but an anchor at y 150 gives 110, so the row moves below the anchor.
			x = loc[0] + anchorView.getWidth() / 2 - w / 2;
			y = loc[1] - h;
			if (y < mReversalHeight * density)
				y = loc[1] + anchorView.getHeight();
		}
		// x is clamped at 0, so a row centred near the left edge starts at the screen edge.
		popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, Math.max(0, x), y);
	}

	public interface PopupListListener {
		/**
		 * @return true表示显示菜单
		 */
		boolean showPopupList(View adapterView, View contextView, int contextPosition);

		/**
		 * @param position 被点击的菜单项位置
		 */
		void onPopupListClick(View contextView, int contextPosition, int position);
	}
}
