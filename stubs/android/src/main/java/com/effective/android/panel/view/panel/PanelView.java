// Stand-in for PanelSwitchHelper (com.effective.android.panel): a panel, hidden until shown; it
// inflates the layout named by its app:panel_layout attribute into itself; app:panel_triggerView
// names the view whose click opens it.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class PanelView extends FrameLayout implements IPanelView {
    private int triggerViewId;

    public PanelView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("panel_layout".equals(attrs.getAttributeName(i))) {
                int layoutId = attrs.getAttributeResourceValue(i, 0);
                if (layoutId != 0) {
                    LayoutInflater.from(context).inflate(layoutId, this, true);
                }
            }
            if ("panel_triggerView".equals(attrs.getAttributeName(i))) {
                triggerViewId = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    /** The id of the view whose click opens this panel (0: none). */
    public int getBindingTriggerViewId() {
        return triggerViewId;
    }
}
