// Stand-in for QMUI 2.x arch (com.qmuiteam.qmui.arch): keeps the application it was initialised with.
// Swipe-back is not provided.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
