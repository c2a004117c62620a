/*
 * Static helpers: an admin-ID check, logout flows that return to the login screen, a blocking
 * permission dialog, the current time and date, a connectivity check, and a converter that turns
 * Chinese characters into toneless uppercase pinyin.
 */
package com.daltavio.chat.android.rainbowchat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.main.TelLoginActivity;
import com.daltavio.chat.module_base.dialog.TipDialog;
import com.daltavio.chat.module_base.utils.router.ARouterPath;
import com.lxj.xpopup.XPopup;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.renvovan.mobileimsdk.android.utils.MBThreadPoolExecutor;

public class ToolKits {
    public static final String TAG = "ToolKits";

    public static boolean isSystemAdmin(String uid) {
        // Calling equals on the literal means a null uid returns false rather than throwing.
        return "10000".equals(uid);
    }
    public static void exitAndGotoLogin() {
        // When the logout routine calls back, auto login is switched off before the SDK is
        // re-initialised and the login screen is launched.
        TelLoginActivity.Companion.doLogoutNoConfirm(MyApplication.getInstance2(), false, (o, o2) -> {
            SPManageKt.setAutoLogin(false);
            MyApplication.getInstance2().getIMClientManager().initMobileIMSDK();
            ARouterPath.INSTANCE.launchTelLoginActivity1(MyApplication.getInstance2());
        });
    }


    public static void fetalErrorAlert(Context context) {

        // The dialog is posted to the main thread so worker threads can call this; back and
        // outside taps are disabled, so its button is the only way out.
        MBThreadPoolExecutor.runOnMainThread(() -> {
            try {
                new XPopup.Builder(context)
                        .isDestroyOnDismiss(true)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(new TipDialog(context, "您必须授权'文件管理'权限才能下载更新包，请到设置-应用-示例应用-权限中开启", "", null, "知道了", view -> {
                            try {
                                // The button logs out with true and no callback; any failure there
                                // is logged and swallowed.
                                TelLoginActivity.Companion.doLogoutNoConfirm(context,true,null);
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                        })).show();
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
        });
    }

    public static long getTimeStamp(){
        return System.currentTimeMillis();
    }

    public static String getDate(){
        return TimeUtils.millis2String(System.currentTimeMillis(),"yyyy-MM-dd");
    }
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] info;

        // Returns true at the first network that reports CONNECTED; a null array or no connected
        // network gives false.
        info = connectivity.getAllNetworkInfo();
        if (info != null) {
            for (NetworkInfo anInfo : info) {
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getPinyin(String input) {

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();

        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);

        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        StringBuilder pinyinBuilder = new StringBuilder();

        // Whitespace is dropped, characters in the range below become their pinyin, and all other
        // characters are copied unchanged, without uppercasing.
        for (char cha : input.toCharArray()) {
            if (Character.isWhitespace(cha)) {
                continue;
            }

            // CJK unified ideographs range U+4E00..U+9FA5
            if (cha >= 19968 && cha <= 40869) {
                try {
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(cha, defaultFormat);
                    // For a character with several readings only the first is kept; a null result
                    // makes strings[0] throw, and the catch turns that into "#".
                    pinyinBuilder.append(strings[0]);
                } catch (Exception e) {
                    Log.w(TAG,e);
                    pinyinBuilder.append("#");
                }

                continue;
            }


            pinyinBuilder.append(cha);
        }
        String s1=pinyinBuilder.toString();
        // Empty or all-whitespace input yields "#"; for example, "a 中" gives "aZHONG".
        return TextUtils.isEmpty(s1)?"#":s1;
    }



}
