// Stand-in for PanelSwitchHelper (com.effective.android.panel), minimal: it watches the input
// EditText of the activity's PanelSwitchLayout (focus and clicks switch to the keyboard) and can
// hide every PanelView again (resetState). A click on a panel's trigger view opens that panel
// (onPanel, then onPanelSizeChange with the container's size), or closes it when it is open.
package com.effective.android.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.TriggerViewClickInterceptor;
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.interfaces.listener.OnViewClickListener;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

import java.util.ArrayList;
import java.util.List;

public class PanelSwitchHelper {
    private static final int STATE_NONE = 0;
    private static final int STATE_KEYBOARD = 1;

    private final Builder builder;
    private final PanelSwitchLayout layout;
    private final EditText editText;
    private int state = STATE_NONE;

    private PanelSwitchHelper(Builder builder) {
        this.builder = builder;
        View root = builder.activity.getWindow().getDecorView();
        layout = find(root, PanelSwitchLayout.class, null);
        // The first EditText outside the PanelContainer becomes the input here, while the library
        // uses the one its content container names through its edit_view attribute.
        editText = layout == null ? null : find(layout, EditText.class, PanelContainer.class);
        if (editText != null) {
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                for (OnEditFocusChangeListener l : builder.focusListeners) {
                    l.onFocusChange(v, hasFocus);
                }
                if (hasFocus && state != STATE_KEYBOARD) {
                    hidePanels();
                    state = STATE_KEYBOARD;
                    for (OnPanelChangeListener l : builder.panelListeners) {
                        l.onKeyboard();
                    }
                }
            });
            editText.setOnClickListener(v -> {
                for (OnViewClickListener l : builder.clickListeners) {
                    l.onClickBefore(v);
                }
                if (state != STATE_KEYBOARD) {
                    toKeyboardState();
                }
            });
        }
        for (PanelView panel : panels()) {
            bindTrigger(panel);
        }
    }

    private void bindTrigger(PanelView panel) {
        View trigger = builder.activity.findViewById(panel.getBindingTriggerViewId());
        if (trigger == null) {
            return;
        }
        trigger.setOnClickListener(v -> {
            if (builder.triggerViewClickInterceptor != null && builder.triggerViewClickInterceptor.intercept(v.getId())) {
                return;
            }
            for (OnViewClickListener l : builder.clickListeners) {
                l.onClickBefore(v);
            }
            if (panel.getVisibility() == View.VISIBLE) {
                toKeyboardState();
                return;
            }
            hidePanels();
            if (editText != null) {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
            panel.setVisibility(View.VISIBLE);
            // The panel keeps its own measured height in this stub, while the library sizes a
            // panel to the last known keyboard height.
            panel.measure(View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            state = STATE_NONE;
            for (OnPanelChangeListener l : builder.panelListeners) {
                l.onPanel(panel);
                // Portrait is always true and the old size always 0 in this stub, while the
                // library reports the real orientation and previous size.
                l.onPanelSizeChange(panel, true, 0, 0, layout.getWidth(), panel.getMeasuredHeight());
            }
        });
    }

    /** True when neither the keyboard nor a panel is open. */
    public boolean isResetState() {
        // State changes only through this class, so a keyboard the user closes another way still
        // counts as open here; the library follows the keyboard from the window's layout.
        return state == STATE_NONE && !panelOpen();
    }

    /** Hides the keyboard and every panel. */
    public void resetState() {
        hidePanels();
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            editText.clearFocus();
        }
        state = STATE_NONE;
        for (OnPanelChangeListener l : builder.panelListeners) {
            l.onNone();
        }
    }

    /** Hides the panels, focuses the EditText and opens the keyboard. */
    public void toKeyboardState() {
        if (editText == null) {
            return;
        }
        hidePanels();
        // Set first, so the focus listener does not report the keyboard a second time.
        state = STATE_KEYBOARD;
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        for (OnPanelChangeListener l : builder.panelListeners) {
            l.onKeyboard();
        }
    }

    /** For the back key: closes an open panel and says so. */
    public boolean hookSystemBackByPanelSwitcher() {
        if (panelOpen()) {
            resetState();
            return true;
        }
        return false;
    }

    private List<PanelView> panels() {
        List<PanelView> panels = new ArrayList<>();
        PanelContainer container = layout == null ? null : find(layout, PanelContainer.class, null);
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof PanelView) {
                    panels.add((PanelView) container.getChildAt(i));
                }
            }
        }
        return panels;
    }

    private boolean panelOpen() {
        for (PanelView panel : panels()) {
            if (panel.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private void hidePanels() {
        for (PanelView panel : panels()) {
            panel.setVisibility(View.GONE);
        }
    }

    /** Depth-first search for a view of the given type, not descending into views of type skip. */
    private static <T> T find(View view, Class<T> type, Class<?> skip) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (skip != null && skip.isInstance(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, skip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final List<OnEditFocusChangeListener> focusListeners = new ArrayList<>();
        private final List<OnViewClickListener> clickListeners = new ArrayList<>();
        private final List<OnPanelChangeListener> panelListeners = new ArrayList<>();
        /**
         * Measurers are kept but never read in this stub, so no content view scrolls, unlike the
         * library.
         */
        private final List<ContentScrollMeasurer> scrollMeasurers = new ArrayList<>();
        private TriggerViewClickInterceptor triggerViewClickInterceptor;
        /**
         * Stored but nothing is logged in this stub, unlike the library, which logs its switching
         * when this is true.
         */
        private boolean logTrack;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder addEditTextFocusChangeListener(OnEditFocusChangeListener listener) {
            focusListeners.add(listener);
            return this;
        }

        public Builder setTriggerViewClickInterceptor(TriggerViewClickInterceptor interceptor) {
            triggerViewClickInterceptor = interceptor;
            return this;
        }

        public Builder addViewClickListener(OnViewClickListener listener) {
            clickListeners.add(listener);
            return this;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            panelListeners.add(listener);
            return this;
        }

        public Builder addContentScrollMeasurer(ContentScrollMeasurer measurer) {
            scrollMeasurers.add(measurer);
            return this;
        }

        public Builder logTrack(boolean value) {
            logTrack = value;
            return this;
        }

        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(this);
        }
    }
}
