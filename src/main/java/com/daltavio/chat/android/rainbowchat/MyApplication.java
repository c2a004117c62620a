/*
 * Sets up the application when it starts. In onCreate it registers a custom push activity and
 * service, installs a crash handler, creates the IMClientManager, and initializes swipe-back,
 * screen adaptation, the router and the prompt helper. The instance is kept in a static field so
 * other code can reach it, and through it the IM client manager, via getInstance2.
 */
package com.daltavio.chat.android.rainbowchat;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.daltavio.chat.android.rainbowchat.logic.main.GTKHActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.TelLoginActivity;
import com.daltavio.chat.android.rainbowchat.service.GTKHService;
import com.daltavio.chat.android.rainbowchat.utils.BusTable;
import com.daltavio.chat.android.rainbowchat.utils.PromptHelper;
import com.daltavio.chat.module_base.base.BaseApp;
import com.igexin.sdk.PushManager;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;

import java.lang.reflect.Method;

import me.jessyan.autosize.AutoSize;

public class MyApplication extends BaseApp {
    public static int appHearthCheckFlag = -1;
    private Thread.UncaughtExceptionHandler defaultSystemUncaughtExceptionHandler = null;
    /**
     * Logs the throwable and runs the login screen's systemExit cleanup. It then passes the crash
     * to the handler that was the default before onCreate replaced it.
     */
    private final Thread.UncaughtExceptionHandler rainbowChatUncaughtExceptionHandler = (thread, e) -> {
        // 记录异常日志
        LogUtils.e("_unCaughtExHandler", e.getMessage(), e);
        // 退出程序前对数据进行必要的清理工作
        TelLoginActivity.Companion.systemExit(MyApplication.this, true);
        // 交由系统原来的未处理异常捕获器继续处理
        defaultSystemUncaughtExceptionHandler.uncaughtException(thread, e);
    };

    private IMClientManager imClientManager = null;


    private static MyApplication self;


    @Override
    public void onCreate() {
        // Runs before super.onCreate, so push registration happens ahead of the base class setup.
        gt_kh();
        super.onCreate();
        // 注册BusUtils事件的接收方法
        BusTable.INSTANCE.register();
        // getInstance2 returns null until this line. The IMClientManager below is created after
        // it, so its code can use getInstance2.
        self = this;

        // 自定义的未处理异常捕获器
        defaultSystemUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(rainbowChatUncaughtExceptionHandler);

        // 创建即时通讯功能管理类实例，并开始初始化
        this.imClientManager = new IMClientManager(this);

        // 左滑右滑返回管理器初始化
        QMUISwipeBackActivityManager.init(this);
        // 屏幕适配
        AutoSize.checkAndInit(this);

        //组件化
        ARouter.init(this);
        //初始化提示方法类
        PromptHelper.Companion.getInstance().initPromptHelper(this);


    }
    private void gt_kh() {// 通过反射向个推SDK注册自定义的推送Activity和用户Service
        // Each registration has its own try, so if one method is missing or fails the other still
        // runs. Errors are only printed.
        try {
            Method method = PushManager.class.getDeclaredMethod("registerPushActivity", Context.class, Class.class);
            method.setAccessible(true);
            method.invoke(PushManager.getInstance(), this.getApplicationContext(), GTKHActivity.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            Method method = PushManager.class.getDeclaredMethod("registerUserService", Context.class, Class.class);
            method.setAccessible(true);
            method.invoke(PushManager.getInstance(), this.getApplicationContext(), GTKHService.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public IMClientManager getIMClientManager() {
        return this.imClientManager;
    }


    public static MyApplication getInstance2() {
        return self;
    }
}
