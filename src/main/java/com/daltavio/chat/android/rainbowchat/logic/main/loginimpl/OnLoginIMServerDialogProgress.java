package com.daltavio.chat.android.rainbowchat.logic.main.loginimpl;

import android.app.Activity;

import com.daltavio.chat.android.R;
import com.selsatec.android.widget.ProgressDialogTimer;

/**
 * 登录IM服务器时的加载对话框的单件类（仅需要显示一个登陆对话框就行）
 */
public class OnLoginIMServerDialogProgress extends ProgressDialogTimer {
    // 对话框单例
    private static OnLoginIMServerDialogProgress instance = null;

    // 对话框加载过长的提示时间
    public final static int RETRY_DELAY = 1000 * 6;

    public static OnLoginIMServerDialogProgress getInstance(Activity activity) {
        // An instance of another activity, or one whose activity was dropped on hiding, is replaced.
        if (instance == null || instance.parentActivity != activity) {
            instance = new OnLoginIMServerDialogProgress(activity);
        }
        return instance;
    }

    private OnLoginIMServerDialogProgress(Activity activity) {
        super(activity, activity.getString(R.string.login_form_connect_chat_server), RETRY_DELAY);
    }
}
