// Stand-in for PanelSwitchHelper (com.effective.android.panel): marks a view as a panel.
package com.effective.android.panel.view.panel;

public interface IPanelView {
}
