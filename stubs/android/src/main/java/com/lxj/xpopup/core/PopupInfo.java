// Stand-in for XPopup 2.x (com.lxj.xpopup): the options an XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean isDestroyOnDismiss = false;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoOpenSoftInput = false;
    public View atView;
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
    public SimpleCallback xPopupCallback;
    public boolean isLightStatusBar = false;
    public boolean hasStatusBarShadow = false;
    public boolean hasShadowBg = true;
    public int maxWidth = 0;
}
