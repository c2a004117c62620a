// Stand-in for PanelSwitchHelper (com.effective.android.panel): may veto a click on a panel's trigger view.
package com.effective.android.panel.interfaces;

public interface TriggerViewClickInterceptor {
    boolean intercept(int triggerId);
}
