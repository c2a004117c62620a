package com.daltavio.chat.android.rainbowchat.logic.main.loginimpl;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.daltavio.chat.module_base.entity.LoginModel;
import com.daltavio.chat.module_base.utils.AppConfigKt;

import java.util.Observer;

import net.renvovan.mobileimsdk.android.core.LocalDataSender;
import net.renvovan.mobileimsdk.protocal.c.PLoginInfo;

/**
 * 登录帮助工具类
 */
public class LoginHelper {

    /**
     * 登录成功
     *
     * @param activity
     * @param newLoginDateRsp 登录用户信息返回数据
     */
    public static void loginSuccess(Activity activity, LoginModel newLoginDateRsp, Observer afterLoginIMServerSuccessObs) {
        //存储本地
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(newLoginDateRsp.getAuthedUser().getUser_uid(), newLoginDateRsp.getAuthedUser().getToken()));

        //设置本地用户信息
        MyApplication.getInstance2().getIMClientManager().setLocalUserInfo(newLoginDateRsp.getAuthedUser());

        //登录到web服务器成功后，立即启动登录到IM聊天服务器的过程
        doLoginIMServer(activity, newLoginDateRsp.getAuthedUser().getUser_uid(), newLoginDateRsp.getAuthedUser().getToken(), afterLoginIMServerSuccessObs);
    }

    /**
     * 发起登录到IM服务器的请求。
     *
     * @param parentActivity                  处于UI线程中，
     * @param loginUserId
     * @param loginToken
     * @param afterLoginIMServerSuccessObs       登陆成功后要做的事情
     */
    public static void doLoginIMServer(Activity parentActivity, String loginUserId, String loginToken, Observer afterLoginIMServerSuccessObs) {
        new LocalDataSender.SendLoginDataAsync(new PLoginInfo(loginUserId, loginToken)) {

            @Override
            protected void fireAfterSendLogin(int code) {
                if (code == 0) {
                    // 登录超时后的提示对话框（可取消或重试）
                    Observer loginTimeoutObs = (o, arg) -> {
                        AppConfigKt.showTipDialog(parentActivity
                                , R.string.login_form_connect_to_chatserver_timeout_content
                                , R.string.cancel, v -> OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false)
                                , R.string.login_form_connect_to_chatserver_timeout_retry, v -> LoginHelper.doLoginIMServer(parentActivity, loginUserId, loginToken, afterLoginIMServerSuccessObs));
                    };

                    Observer loginOkForLaunchObserver = (o, arg) -> {
                        OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false);

                        int code2 = (int) arg;
                        if (code2 == 0) {
                            if (afterLoginIMServerSuccessObs != null)
                                afterLoginIMServerSuccessObs.update(null, null);
                        } else {
                            // 错误信息
                            AppConfigKt.showTipDialog(parentActivity, "Connected to chat server failure(" + code2 + ")", "", null, StringUtils.getString(R.string.confirm), null);
                        }
                    };

                    // 显示进度对话框
                    OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(true);
                    OnLoginIMServerDialogProgress.getInstance(parentActivity).setObserver(loginTimeoutObs);

                    // 设置登录通知监听
                    MyApplication.getInstance2().getIMClientManager().getBaseEventListener().setLoginOkForLaunchObserver(loginOkForLaunchObserver);

                    // IM登录中
                    LogUtils.d("登陆IM长连接服务器的指令已成功发出！");
                } else {
                    // IM登录失败
                    AppConfigKt.showErrorToast("连接服务器失败，请检查您的网络！");

                    // 隐藏进度对话框
                    OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false);
                }
            }
        }.execute();
    }

}
