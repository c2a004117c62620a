// Stand-in for the GeTui push SDK (com.igexin.sdk): notes the activities that report their creation.
package com.igexin.sdk;

import android.app.Activity;
import android.util.Log;

public class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onActivityCreate(Activity activity) {
        Log.i("GTServiceManager", "activity created: " + activity.getClass().getName());
    }
}
