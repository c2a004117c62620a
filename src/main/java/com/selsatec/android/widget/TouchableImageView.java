/*
 * Lets the user zoom and pan an image. On the first touch it switches to matrix scaling, and from
 * then on it edits one Matrix: a ScaleGestureDetector applies pinch zoom, clamped to 1x–5x around
 * the focus point, and single-finger moves translate the image. Every touch event is consumed.
 */
package com.selsatec.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可用双指缩放、单指拖动来查看图片的ImageView。
 */
public class TouchableImageView extends AppCompatImageView {
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 5f;

	private final Matrix imageMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	/**
	 * Tracks the total zoom apart from the matrix so the limits can be enforced.
	 */
	private float scale = 1f;
	private float lastX, lastY;
	private boolean dragging = false;

	public TouchableImageView(Context context) {
		this(context, null);
	}

	public TouchableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Clamped before applying: at scale 4.5 a factor of 1.2 would give 5.4, so
				// newScale becomes 5 and the applied factor 5/4.5, about 1.11.
				float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
				factor = newScale / scale;
				scale = newScale;
				imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(imageMatrix);
				return true;
			}
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getScaleType() != ScaleType.MATRIX) {
			// 从当前的显示状态开始用矩阵变换
			imageMatrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				dragging = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Skipped while a pinch is in progress or more than one finger is down, so panning
				// does not fight the zoom.
				if (dragging && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
					imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					setImageMatrix(imageMatrix);
				}
				// The last position is updated even without translating, so the first pan after a
				// pinch does not jump.
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		// Returning true keeps the view receiving the rest of each gesture.
		return true;
	}
}
