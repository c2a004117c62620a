// Stand-in for XPopup 2.x (com.lxj.xpopup): a popup is a full-size FrameLayout laid over the
// activity's content frame. show() inflates getImplLayoutId() into it (onCreate() runs once),
// dismiss() removes it again; the SimpleCallback hears both.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class BasePopupView extends FrameLayout {
    private static final String TAG = "BasePopupView";

    public PopupInfo popupInfo = new PopupInfo();
    /** The view inflated from getImplLayoutId(). */
    private View popupImplView;
    /** The child of this view that is placed: popupImplView itself, or a wrapper around it. */
    private View popupContentView;
    private boolean created = false;
    private boolean showing = false;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, on the first show(), after the layout has been inflated. */
    protected void onCreate() {
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            Log.w(TAG, "show(): no activity behind " + getContext());
            return this;
        }
        ViewGroup frame = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (!created) {
            if (getImplLayoutId() != 0) {
                popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                popupContentView = wrapImplView(popupImplView);
                addView(popupContentView);
            }
            created = true;
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
        if (popupContentView != null) {
            placeContent((LayoutParams) popupContentView.getLayoutParams());
        }
        frame.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (popupInfo.atView != null && popupContentView != null) {
            post(this::placeNearAtView);
        }
        if (popupInfo.autoOpenSoftInput) {
            post(this::openSoftInput);
        }
        if (popupInfo.xPopupCallback != null) {
            // onShow fires at once, before the popup has been laid out or drawn; XPopup calls it
            // only after its show animation has ended.
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    /**
     * The view is removed and onDismiss fires at once, so afterDismiss runs right after; XPopup
     * runs both only once its dismiss animation has finished.
     */
    public void dismissWith(Runnable afterDismiss) {
        dismiss();
        if (afterDismiss != null) {
            afterDismiss.run();
        }
    }

    /** Returns the view to add for the inflated layout; subclasses may wrap it. */
    protected View wrapImplView(View implView) {
        return implView;
    }

    /** Sets where the content sits inside this full-size view; centered by default. */
    protected void placeContent(LayoutParams params) {
        params.gravity = popupInfo.atView != null ? Gravity.TOP | Gravity.START : Gravity.CENTER;
    }

    /** Attached popups sit below the atView, or above it for PopupPosition.Top. */
    protected boolean fillWidthWhenAttached() {
        return false;
    }

    private void placeNearAtView() {
        int[] at = new int[2];
        int[] self = new int[2];
        popupInfo.atView.getLocationOnScreen(at);
        getLocationOnScreen(self);
        int atLeft = at[0] - self[0];
        int atTop = at[1] - self[1];
        View content = popupContentView;
        // Only PopupPosition.Top puts the content above the atView; unlike XPopup's attached
        // popups, it never flips above on its own when there is no room below.
        float y = popupInfo.popupPosition == PopupPosition.Top
                ? atTop - content.getHeight()
                : atTop + popupInfo.atView.getHeight();
        float x = 0;
        if (!fillWidthWhenAttached()) {
            x = atLeft + (popupInfo.atView.getWidth() - content.getWidth()) / 2f;
            x = Math.max(0, Math.min(x, getWidth() - content.getWidth()));
        }
        content.setTranslationX(x);
        content.setTranslationY(Math.max(0, y));
    }

    private void openSoftInput() {
        EditText editText = findEditText(this);
        if (editText != null) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach this view missed the content: the popup is modal, so it eats them.
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            Rect rect = new Rect();
            if (popupContentView != null) {
                popupContentView.getHitRect(rect);
            }
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
