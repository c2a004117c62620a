/*
 * Feeds its touch events to a GestureDetector and turns a mostly horizontal fling into showNext
 * when leftward or showPrevious when rightward.
 */
package com.selsatec.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

/**
 * 可用左右滑动手势切换子View的ViewFlipper：向左滑显示下一个，向右滑显示上一个。
 */
public class ViewFlipperEx extends ViewFlipper {
	private final GestureDetector gestureDetector;

	public ViewFlipperEx(Context context) {
		this(context, null);
	}

	public ViewFlipperEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event is what makes the later events of the gesture, and so
				// the fling, arrive here.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The start event can be null when the detector did not see the down.
				if (e1 == null)
					return false;
				float dx = e2.getX() - e1.getX();
				// Flings that are more vertical than horizontal are ignored: dx -120 with dy 200
				// does nothing.
				if (Math.abs(dx) < Math.abs(e2.getY() - e1.getY()))
					return false;
				if (dx < 0)
					showNext();
				else
					showPrevious();
				return true;
			}
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ViewFlipper's own handling runs only when the detector does not consume the event.
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
