// Stand-in for PanelSwitchHelper (com.effective.android.panel): told of a click on the input EditText before it is handled.
package com.effective.android.panel.interfaces.listener;

import android.view.View;

public interface OnViewClickListener {
    void onClickBefore(View view);
}
