/*
 * Serves as the base screen for the app's main activities, guarding startup and keeping a link to
 * the background service. In onCreate it first checks MyApplication.appHearthCheckFlag. If the app
 * is in the abnormal state, it relaunches the package's launcher entry, calls the exit routine and
 * finishes, skipping all further setup. Otherwise it binds GeniusService through the application
 * context, lets ARouter inject routed fields and registers with BusUtils. onDestroy unbinds the
 * same connection object and unregisters from the bus. The back key sends the whole task to the
 * background instead of closing the screen.
 */
package com.daltavio.chat.android.rainbowchat.logic.main.mainimpl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.main.TelLoginActivity;
import com.daltavio.chat.android.rainbowchat.service.GeniusService;

/**
 * 主页面activity基类，尤其是设计一些公用逻辑服务于所有继续自它的子类。
 */
public class AbstractMainActivity extends AppCompatActivity {
    private static final String TAG = AbstractMainActivity.class.getSimpleName();

    /**
     * Kept as one final instance because unbindService only accepts the exact connection object
     * that was passed to bindService.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        /**
         * APP级别的后台服务引用变量.
         */
        private GeniusService boundService;

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The cast requires the binder to be a GeniusService.LocalBinder; any other binder
            // type throws ClassCastException here.
            boundService = ((GeniusService.LocalBinder) service)
                    .getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Called only when the service connection is lost unexpectedly, so the held reference
            // is dropped.
            boundService = null;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for any subclass.
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // On the early return, finish() has already been called inside the check, and no binding
        // or bus registration happens. onDestroy still runs doUnbindService, whose try absorbs the
        // IllegalArgumentException Android throws for a connection that was never bound.
        if(this.appHearthCheckInvalid()){
            return;
        }

        doBindService();

        ARouter.getInstance().inject(this);

        BusUtils.register(this);
    }

    /**
     * 与GeniusService建立链接.
     * */
    protected void doBindService() {
        // Binding uses the application context, so it must also be undone through the application
        // context. BIND_AUTO_CREATE starts the service if it is not already running.
        this.getApplicationContext().bindService(new Intent(this.getApplicationContext(),
                        GeniusService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * 与GeniusService解除用户连接.
     */
    protected void doUnbindService() {
        try {
            this.getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        doUnbindService();

        super.onDestroy();
        BusUtils.unregister(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 返回键只把任务退到后台，不结束界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the key with true stops the default handling from finishing the activity;
            // the task, with this screen intact, just moves behind others.
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * APP异常后当前activity的校验工作（以阻止用户操作）。
     * <p>
     * 如检测到APP异常现场，则重新启动APP入口界面并退出当前界面。
     * <p>
     * @return 返回true表示已发现APP异常现场（调用者应马上结束后续所有操作，如return 结束本方法等），
     * 否则 正常.
     */
    private boolean appHearthCheckInvalid() {
        try {
            String cName = getClass().getSimpleName();
            // Only the value -1 counts as the abnormal state; any other value is logged and the
            // method returns false.
            if(MyApplication.appHearthCheckFlag == -1){
                LogUtils.w(TAG, "【APP异常现场检查-主】已在"+cName+"中检测到APP异常现场，马上进入异常重启逻辑（即接力跳转到闪屏入口界面【第2/2步】）。。。");

                // 接力跳转到闪屏入口界面【第2/2步】
                final Context c = MyApplication.getInstance2();
                // If the package has no launcher activity this intent is null, and the resulting
                // exception is caught below, so the method returns false and setup continues.
                Intent intent = c.getPackageManager().
                        getLaunchIntentForPackage(c.getPackageName());
                // PS：FLAG_ACTIVITY_NEW_TASK可使得从服务层里启动的activity可以同样协调处理好任务栈信息
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starting an activity from the application context rather than an activity
                // requires FLAG_ACTIVITY_NEW_TASK, which is set just above.
                c.startActivity(intent);

                TelLoginActivity.Companion.systemExit(c, false);

                finish();
                return true;
            }
            else {
                LogUtils.d(TAG, "【APP异常现场检查-主】在"+cName+"中未检测到APP异常现场，什么也不需要做！（MyApplication.appHearthCheckFlag="+MyApplication.appHearthCheckFlag+"）");
            }
        } catch (Exception e) {
            // Any exception during the check is logged and treated as healthy, so onCreate
            // proceeds with normal setup.
            LogUtils.w(TAG, e);
        }
        return false;
    }


}
