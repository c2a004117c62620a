// Stand-in for AndroidAutoSize (me.jessyan.autosize): density adaptation is not done here, so
// checkAndInit only records the application.
package me.jessyan.autosize;

import android.app.Application;

public class AutoSize {
    private static Application application;

    public static void checkAndInit(Application app) {
        application = app;
    }
}
