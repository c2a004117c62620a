// Stand-in for the one-tap sign-in SDK (com.g.gysdk): the app's own sign-in screen views that
// GYManager.eAccountLogin fills and listens to.
package com.g.gysdk;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class EloginActivityParam {
    public Activity activity;
    public TextView numberTextview;
    public TextView sloganTextview;
    public View loginButton;
    public CheckBox privacyCheckbox;
    public TextView privacyTextview;
    UiErrorListener uiErrorListener;
    View.OnClickListener loginOnClickListener;

    public interface UiErrorListener {
        void onError(GYResponse response);
    }

    public void setUiErrorListener(UiErrorListener listener) {
        uiErrorListener = listener;
    }

    public void setLoginOnClickListener(View.OnClickListener listener) {
        loginOnClickListener = listener;
    }
}
