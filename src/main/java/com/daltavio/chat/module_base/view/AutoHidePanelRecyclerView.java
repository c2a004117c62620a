/*
 * A RecyclerView with a vertical LinearLayoutManager that uses touches on the list to reset a
 * PanelSwitchHelper. A touch arriving while the helper is not in its reset state resets it and is
 * consumed, and for the next 500 ms every touch is swallowed as well. This keeps the rest of that
 * gesture from scrolling or clicking items. Otherwise the helper is asked to hook system back and
 * RecyclerView handles the event.
 */
package com.daltavio.chat.module_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.effective.android.panel.PanelSwitchHelper;

public class AutoHidePanelRecyclerView extends RecyclerView {

    PanelSwitchHelper panelSwitchHelper;

    public void setPanelSwitchHelper(PanelSwitchHelper panelSwitchHelper) {
        this.panelSwitchHelper = panelSwitchHelper;
    }

    public AutoHidePanelRecyclerView(Context context) {
        this(context,null);
    }

    public AutoHidePanelRecyclerView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AutoHidePanelRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        // Installed here so the list lays out without a manager set in XML; a later
        // setLayoutManager call replaces it.
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Time in ms of the last reset; starting at 0 leaves the 500 ms window long expired.
     */
    private long time = 0;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Checked before the helper, so the window holds even if the helper is cleared. Example: a
        // reset at t=1000 swallows every event through t=1499, including that gesture's MOVE and
        // UP.
        if (System.currentTimeMillis() - time < 500) {
            return true;
        }
        if (panelSwitchHelper != null) {
            if (!panelSwitchHelper.isResetState()) {
                panelSwitchHelper.resetState();
                time = System.currentTimeMillis();
                return true;
            }
            // A cancelled gesture skips the hook but still reaches RecyclerView below.
            if (e != null && e.getAction() != MotionEvent.ACTION_CANCEL) {
                panelSwitchHelper.hookSystemBackByPanelSwitcher();
            }
        }
        return super.onTouchEvent(e);
    }
}
