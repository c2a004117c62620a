package com.daltavio.chat.android.rainbowchat.logic.main.loginimpl;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;

public class LoginInfoToSave implements Serializable {
    public final static String TAG = "LoginInfoToSave";
    //存储用户ID 和 用户 token
    private String loginUserId;
    private String loginUserToken;
    // 自动登录
    private boolean autoLogin = true;

    public LoginInfoToSave(String loginUserId, String loginUserToken) {
        this.loginUserId = loginUserId;
        this.loginUserToken = loginUserToken;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getLoginUserToken() {
        return loginUserToken;
    }

    public void setLoginUserToken(String loginUserToken) {
        this.loginUserToken = loginUserToken;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }


    /**
     * 将实体信息 对象  转成JSON
     *
     * @param loginInfo
     * @return
     */
    public static String toJSON(LoginInfoToSave loginInfo) {
        return new Gson().toJson(loginInfo);
    }

    /**
     * 将rcp转成对应的实体信息对象
     *
     * @param rcp
     * @return
     */

    public static LoginInfoToSave fromJSON(String rcp) {
        LoginInfoToSave out = null;
        try {
            out = new Gson().fromJson(rcp, LoginInfoToSave.class);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return out;
    }

}
