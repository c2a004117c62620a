// Stand-in for PanelSwitchHelper (com.effective.android.panel): the root holding the content and
// the PanelContainer, stacked vertically.
package com.effective.android.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PanelSwitchLayout extends LinearLayout {
    public PanelSwitchLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PanelSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
