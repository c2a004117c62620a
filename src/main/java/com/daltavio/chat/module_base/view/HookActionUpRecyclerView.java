/*
 * A RecyclerView that, on every touch event it receives, asks the PanelSwitchHelper given through
 * setPanelSwitchHelper to hook system back. It then lets RecyclerView handle the event unchanged.
 * It never consumes events itself and sets no layout manager.
 */
package com.daltavio.chat.module_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.effective.android.panel.PanelSwitchHelper;

public class HookActionUpRecyclerView extends RecyclerView {

    PanelSwitchHelper mPanelSwitchHelper;

    public HookActionUpRecyclerView(Context context) {
        super(context);
    }

    public HookActionUpRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HookActionUpRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Runs for every action, CANCEL included; with no helper set the view acts as a plain
        // RecyclerView.
        if (mPanelSwitchHelper != null) {
            mPanelSwitchHelper.hookSystemBackByPanelSwitcher();
        }
        return super.onTouchEvent(e);
    }

    public void setPanelSwitchHelper(PanelSwitchHelper panelSwitchHelper) {
        mPanelSwitchHelper = panelSwitchHelper;
    }
}
