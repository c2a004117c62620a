/*
 * Posts and updates notifications on the one channel named at construction. On Android O and
 * later, the constructor creates that channel at low importance. sendNotification builds a
 * notification that alerts only once and remembers its id, which clearNotification later cancels.
 */
package com.daltavio.chat.module_base.utils.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

/**
 * 在指定通知渠道上发送/更新一条通知（如下载进度），并可清除它。Android O及以上在构造时创建渠道。
 */
class NotificationUtils(private val context: Context, private val channelId: String) {

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Only the latest id is kept: after sending ids 1 and then 2, clearNotification cancels 2, and
     * 1 stays.
     */
    private var lastNotificationId = -1

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 低重要性：反复更新进度时不响铃、不振动
            manager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    /**
     * 发送通知；同一id再次发送时更新原通知。
     */
    fun sendNotification(id: Int, title: String, content: String, iconRes: Int) {
        // Reposting under the same id updates the notification, and setOnlyAlertOnce keeps it from
        // alerting again.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(iconRes)
            .setContentTitle(title)
            .setContentText(content)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .build()
        manager.notify(id, notification)
        lastNotificationId = id
    }

    /**
     * 删除通知渠道（其上的通知随之清除）。
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun clearNotificationChannel(channelId: String) {
        // Uses the channel id passed in here, which need not be the one this instance posts on.
        manager.deleteNotificationChannel(channelId)
    }

    /**
     * 清除最近发送的通知。
     */
    fun clearNotification() {
        manager.cancel(lastNotificationId)
    }
}
