// Stand-in for the GeTui push SDK (com.igexin.sdk): gives the app a client id (a random hex string
// made once and kept in the app's SharedPreferences). No push channel is opened.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushActivityClass;
    private Class<?> userServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_CLIENT_ID, null) == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            prefs.edit().putString(KEY_CLIENT_ID, hex.toString()).apply();
        }
    }

    /** The client id made by initialize(), or null before that. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.i(TAG, "feedback taskId=" + taskId + " messageId=" + messageId + " actionId=" + actionId);
        return true;
    }

    // Looked up by the app through reflection.
    private void registerPushActivity(Context context, Class<?> activityClass) {
        pushActivityClass = activityClass;
    }

    // Looked up by the app through reflection.
    private void registerUserService(Context context, Class<?> serviceClass) {
        userServiceClass = serviceClass;
    }
}
