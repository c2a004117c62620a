/*
 * Colors an activity's status bar. The flag that lets the window draw system-bar backgrounds is
 * added first, because setStatusBarColor has no visible effect without it.
 */
package com.daltavio.chat.android.rainbowchat.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 状态栏工具.
 */
public class StatusBarUtils {

    /**
     * 设置activity的状态栏颜色.
     */
    public static void setColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
