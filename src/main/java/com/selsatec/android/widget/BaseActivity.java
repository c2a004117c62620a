/*
 * Gives every screen a common start-up and a simple loading-dialog helper. When it is created, the
 * activity first runs an app-state check, and if that check fails it stops early. Otherwise it
 * sets the status-bar text colour, injects route parameters into its fields and registers for bus
 * events, which onDestroy unregisters. Subclasses reach the signed-in user and the IM client
 * manager through the application object.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.SplashActivity;
import com.daltavio.chat.module_base.dialog.LoadingDialog;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public class BaseActivity extends QMUIActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Only the most recently created dialog is kept here, so hideLoadingDialog dismisses just that
     * one.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //* 【APP异常现场检查-内】
        //* 检查当前APP所处的状态是否异常，若异常则已跳转到主界面重新启动，不再继续正常的业务流程。
        if (appHearthCheckInvalid()) {
            // The activity has already started a fresh MainActivity, so none of the setup below
            // runs for it.
            return;
        }

        // The default isStatusTextBlack() returns true, which picks light mode (dark status-bar
        // text); subclasses return false for light text on a dark bar.
        if (! isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }

        // 注入ARouter页面跳转传入的参数
        ARouter.getInstance().inject(this);
        // 注册BusUtils事件监听
        BusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消BUS监听
        BusUtils.unregister(this);
    }

    /**
     * 子类非必须重写此函数
     */
    protected boolean isStatusTextBlack() {
        return true;
    }

    /**
     * Each call builds a new dialog and overwrites the field.
     */
    protected void showLoadingDialog(String message){
        loadingDialog=new LoadingDialog(this,message);
        loadingDialog.show();
    }
    protected void showLoadingDialog(){
        loadingDialog=new LoadingDialog(this);
        loadingDialog.show();
    }
    /**
     * The user can't dismiss this variant with back or an outside tap, so it stays until
     * hideLoadingDialog is called.
     */
    public void showLoadingDialogNotCancel(){
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
    /**
     * The dismiss is skipped once the activity is finishing.
     */
    public void hideLoadingDialog(){
        if(loadingDialog!=null&&!isFinishing())
            loadingDialog.dismiss();
    }

    public BaseActivity self() {
        return this;
    }

    /**
     * Any exception from the application lookup is logged and turned into null, so callers must
     * handle a null user.
     */
    public RosterElementEntity lu() {
        try {
            return MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        }catch (Exception e){
            Log.w(TAG, e);
        }
        return null;
    }

    /**
     * Unlike lu(), this does not catch exceptions.
     */
    public IMClientManager imc(){
        return MyApplication.getInstance2().getIMClientManager();
    }


    /**
     * Returns true only when this activity is not SplashActivity and
     * MyApplication.appHearthCheckFlag equals -1. In that case it has also launched MainActivity.
     * Any exception is logged and yields false, so the activity carries on normally.
     */
    private boolean appHearthCheckInvalid() {
        try{
            String clsName = this.getClass().getSimpleName();
            if (!this.getClass().equals(SplashActivity.class)) {
                Log.d(TAG, "【APP异常现场检查-内】当前" + clsName + "不是入口类，且MyApplication.appHearthCheckFlag=" + MyApplication.appHearthCheckFlag);

                //* 发现了APP异常现场，需要重启APP
                if (MyApplication.appHearthCheckFlag == -1) {
                    Log.w(TAG, "【APP异常现场检查-内】已在" + clsName + "中检测到APP异常现场，马上进入异常重启逻辑（即跳转到PortalActivity主界面【第1/2步】）。。。");
                    // The launch goes through the application context, which is why
                    // FLAG_ACTIVITY_NEW_TASK is required. CLEAR_TOP drops any activities above an
                    // existing MainActivity.
                    Context context = MyApplication.getInstance2();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } else
                    Log.d(TAG, "【APP异常现场检查-内】在" + clsName + "中未检测到APP异常现场，什么也不需要做！（MyApplication.appHearthCheckFlag=" + MyApplication.appHearthCheckFlag + "）");
            }
            //* 当前是启动入口类，无论是否有异常现场都让其正常执行下去
            else {
                Log.d(TAG, "【APP异常现场检查-内】当前" + clsName + "是入口类自已，什么也不需要做！（MyApplication.appHearthCheckFlag=" + MyApplication.appHearthCheckFlag + "）");
            }
        }catch (Exception e){
            Log.w(TAG, e);
        }
        return false;
    }
}
