/*
 * Posts chat-message notifications: addNotification gets the NotificationManager through
 * NotificationCreator, which registers the high-importance channel on Android 8.0 and later, then
 * builds a notification on that channel with a tap PendingIntent, adds ticker, auto-cancel and
 * alert defaults, and posts it under the caller's id. When suppressAlertNotification is true
 * nothing is cancelled or posted, yet the channel is still registered and the manager still
 * returned.
 */
package com.selsatec.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;

/**
 * 消息通知助手工具类。
 */
public class NotificationHelper {
    /**
     * Both the channel registration and every builder use this id; on Android 8.0 and later a
     * notification whose channel was never created is not shown.
     */
    public final static String CHANNEL_ID = "chat_message";

    public final static String CHANNEL_NAME = "聊天消息";

    /**
     * 在通知栏上添加消息。
     *
     * @param tickerText           通知收到时显示的文本
     * @param alertTicker          true表示先取消同一ID的旧通知
     * @param useDefaultSoundAndVb true表示使用系统默认的全部提醒效果
     * @param suppressAlertNotification true表示抑制所有通知
     * @return 通知管理器
     */
    public static NotificationManager addNotification(int notificationId, Context context,
                                                      Intent tagertIntent, int icon, String tickerText, String contentTitle, String contentText,
                                                      boolean alertTicker, boolean useDefaultSoundAndVb, boolean suppressAlertNotification) {
        // 系统提供的通知管理服务
        NotificationManager mNotificationMn = NotificationCreator.getNotificationManager(context);

        if(!suppressAlertNotification) {
            // 每次都创建新通知以保证通知栏有指示，即便每次的通知图标和title可能都一样
            if (alertTicker)
            {
                // 先把以前的通知取消掉，不然通知栏会留有以往的图标和提醒
                mNotificationMn.cancel(notificationId);
            }

            // The notification's id is the request code, so each notification keeps its own
            // PendingIntent and extras. Android 12 and later require a mutability flag.
            Notification mNotification = NotificationCreator.createNotification(context
                    // 用户点击此条通知后要打开的页面
                    , PendingIntent.getActivity(context, notificationId, tagertIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                    , contentTitle, contentText, icon);
            mNotification.tickerText = tickerText;
            // 此通知点击后即自动删除
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
            if (useDefaultSoundAndVb) {
                // This replaces any defaults the builder set, so sound, vibration and lights all
                // come from the system.
                mNotification.defaults = Notification.DEFAULT_ALL;
            }

            // APP消息是否允许提示
            if (SPManageKt.isAPPMsgToneOpen()) {
                // OR-ed in so bits set above stay; with DEFAULT_ALL already set these add nothing.
                mNotification.defaults |= Notification.DEFAULT_VIBRATE; //添加震动
                mNotification.defaults |= Notification.DEFAULT_LIGHTS; //添加闪灯
            }

            // Posting under an id that is still shown replaces that notification in place.
            mNotificationMn.notify(notificationId, mNotification);
        }
        return mNotificationMn;
    }

    public static class NotificationCreator {
        public static NotificationManager getNotificationManager(Context context) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // '注册'通知渠道，仅支持 Android 8.0 及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Runs on every call; creating a channel whose id already exists leaves its
                // importance and light settings unchanged, so the settings below take effect only
                // the first time.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true); //是否开启指示灯
                notificationChannel.setLightColor(Color.RED); //指示灯颜色
                notificationChannel.setShowBadge(true); //是否显示角标
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            return mNotificationManager;
        }

        public static Notification createNotification(Context context, PendingIntent pendingIntent, String contentTitle, String contentText, int icon) {
            // 创建通知
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            // PRIORITY_MAX sets how prominent the notification is before Android 8.0; later
            // versions take that from the channel importance.
            builder.setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(icon)
                    .setPriority(NotificationCompat.PRIORITY_MAX);
            // Reads the same preference as addNotification, so lock-screen visibility and the
            // extra vibration and lights switch on and off together.
            if (SPManageKt.isAPPMsgToneOpen()) {
                // VISIBILITY_PUBLIC 锁屏时也显示完整通知内容
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }

            return builder.build();
        }
    }
}
