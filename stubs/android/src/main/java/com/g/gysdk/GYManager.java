// Stand-in for the one-tap sign-in SDK (com.g.gysdk). The phone number of "this device" comes from
// the system property gysdk.phone (e.g. -Dgysdk.phone=13800000001); without it pre-login fails.
// Login answers with the token "gy-" + phone (in msg as {"data":{"token":...}}), which lets a server
// find the phone number.
package com.g.gysdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GYManager {
    private static final String TAG = "GYManager";
    private static final GYManager INSTANCE = new GYManager();

    private GyConfig config;
    private String gyuid;
    private String phone;

    public static GYManager getInstance() {
        return INSTANCE;
    }

    public void init(GyConfig config) {
        this.config = config;
        if (gyuid == null) {
            gyuid = UUID.randomUUID().toString().replace("-", "");
        }
        if (config.callBack != null) {
            config.callBack.onSuccess(new GYResponse(gyuid, GYResponse.CODE_SUCCESS, "init " + config.channel));
        }
    }

    public void ePreLogin(int timeout, GyCallBack callBack) {
        String number = System.getProperty("gysdk.phone");
        if (number == null || number.isEmpty()) {
            phone = null;
            callBack.onFailed(new GYResponse(gyuid, GYResponse.CODE_FAILED, "预取号失败: no phone number (gysdk.phone unset)"));
            return;
        }
        phone = number;
        callBack.onSuccess(new GYResponse(gyuid, GYResponse.CODE_SUCCESS, json("number", mask(phone))));
    }

    public GyPreloginResult getPreLoginResult() {
        return new GyPreloginResult(phone == null ? null : mask(phone));
    }

    /**
     * Shows the masked number in the app's screen; a tap on the login button (with the privacy box
     * ticked, if there is one) answers onSuccess with the token.
     */
    public void eAccountLogin(EloginActivityParam param, int timeout, GyCallBack callBack) {
        if (phone == null) {
            callBack.onFailed(new GYResponse(gyuid, GYResponse.CODE_FAILED, "未预取号"));
            return;
        }
        if (param.numberTextview == null || param.loginButton == null) {
            GYResponse error = new GYResponse(gyuid, GYResponse.CODE_FAILED, "numberTextview or loginButton missing");
            if (param.uiErrorListener != null) {
                param.uiErrorListener.onError(error);
            }
            callBack.onFailed(error);
            return;
        }
        final String number = phone;
        param.numberTextview.setText(mask(number));
        param.loginButton.setOnClickListener(v -> {
            if (param.loginOnClickListener != null) {
                param.loginOnClickListener.onClick(v);
            }
            if (param.privacyCheckbox != null && !param.privacyCheckbox.isChecked()) {
                return;
            }
            String msg;
            try {
                msg = new JSONObject().put("data", new JSONObject().put("token", "gy-" + number)).toString();
            } catch (JSONException e) {
                callBack.onFailed(new GYResponse(gyuid, GYResponse.CODE_FAILED, e.toString()));
                return;
            }
            callBack.onSuccess(new GYResponse(gyuid, GYResponse.CODE_SUCCESS, msg));
        });
    }

    private static String mask(String number) {
        if (number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    private static String json(String key, String value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            Log.w(TAG, e);
            return "{}";
        }
    }
}
