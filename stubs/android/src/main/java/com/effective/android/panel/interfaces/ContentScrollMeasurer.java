// Stand-in for PanelSwitchHelper (com.effective.android.panel): says how far a content view should
// scroll when the input area grows.
package com.effective.android.panel.interfaces;

public interface ContentScrollMeasurer {
    int getScrollDistance(int defaultDistance);

    int getScrollViewId();
}
