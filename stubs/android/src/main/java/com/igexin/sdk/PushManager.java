// Stand-in for the GeTui push SDK (com.igexin.sdk): gives the app a client id (a random hex string
// made once and kept in the app's SharedPreferences). Its push channel is the stand-in server's
// GET <-Dgetui.push.url>?cid=<client id> (none without that property), asked once a second; each
// push it hands over ({"title","text","intent"}) becomes a notification whose click opens the
// push's intent (URI form), as GeTui's notification pushes do.
package com.igexin.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private static final String CHANNEL_ID = "getui";

    private Class<?> pushActivityClass;
    private Class<?> userServiceClass;
    private volatile Context context;
    private Thread channel;
    private int nextNotificationId = 1000;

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
        this.context = context.getApplicationContext();
        String url = System.getProperty("getui.push.url");
        if (url != null && channel == null) {
            channel = new Thread(() -> receive(url), "getui-push");
            channel.setDaemon(true);
            channel.start();
        }
    }

    private void receive(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        while (true) {
            try {
                Thread.sleep(1000);
                Context c = context;
                try (InputStream in = new URL(url + "?cid=" + getClientid(c)).openStream()) {
                    JSONArray pushes = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    for (int i = 0; i < pushes.length(); i++) {
                        JSONObject push = pushes.getJSONObject(i);
                        main.post(() -> notify(c, push));
                    }
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                Log.w(TAG, "push channel: " + e);
            }
        }
    }

    private void notify(Context c, JSONObject push) {
        try {
            NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_HIGH));
            Intent open = Intent.parseUri(push.getString("intent"), 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int id = nextNotificationId++;
            manager.notify(id, new NotificationCompat.Builder(c, CHANNEL_ID)
                    .setSmallIcon(c.getApplicationInfo().icon)
                    .setContentTitle(push.getString("title"))
                    .setContentText(push.getString("text"))
                    .setContentIntent(PendingIntent.getActivity(c, id, open, PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .build());
        } catch (Exception e) {
            Log.w(TAG, "push not shown: " + e);
        }
    }

    /** The client id made by initialize(), or null before that. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
    }

    /**
     * Only logs and returns true; GeTui itself reports the action for the task to its servers.
     */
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
        // Both registered classes are stored but never read, so the registered service receives
        // neither the client id nor messages, unlike GeTui, which delivers both to it.
        userServiceClass = serviceClass;
    }
}
