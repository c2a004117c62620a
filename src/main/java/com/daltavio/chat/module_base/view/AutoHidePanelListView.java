/*
 * A ListView that can be handed a PanelSwitchHelper through a setter. Its one- and two-argument
 * constructors chain to the three-argument one, which passes a default style attribute of 0 to
 * ListView.
 */
package com.daltavio.chat.module_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.effective.android.panel.PanelSwitchHelper;

public class AutoHidePanelListView extends ListView {

    /**
     * Package-private and null until setPanelSwitchHelper is called.
     */
    PanelSwitchHelper panelSwitchHelper;

    public void setPanelSwitchHelper(PanelSwitchHelper panelSwitchHelper) {
        this.panelSwitchHelper = panelSwitchHelper;
    }

    public AutoHidePanelListView(Context context) {
        this(context,null);
    }

    public AutoHidePanelListView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AutoHidePanelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }
}
