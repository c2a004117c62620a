// Stand-in for PanelSwitchHelper (com.effective.android.panel): told when the input EditText gains or loses focus.
package com.effective.android.panel.interfaces.listener;

import android.view.View;

public interface OnEditFocusChangeListener {
    void onFocusChange(View view, boolean hasFocus);
}
