// Stand-in for the one-tap sign-in SDK (com.g.gysdk): result callback of init, pre-login and login.
package com.g.gysdk;

public interface GyCallBack {
    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
