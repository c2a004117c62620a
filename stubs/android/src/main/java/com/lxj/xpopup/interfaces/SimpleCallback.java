// Stand-in for XPopup 2.x (com.lxj.xpopup): callback told when a popup is shown and dismissed.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public SimpleCallback() {
    }

    public void onShow(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }
}
