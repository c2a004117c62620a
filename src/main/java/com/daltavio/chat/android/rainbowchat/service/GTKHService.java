/*
 * onBind returns null, so the service can't be bound; it runs only when started.
 */
package com.daltavio.chat.android.rainbowchat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推SDK的自定义用户推送服务（由MyApplication通过反射注册给个推SDK，SDK在此服务所在进程中运行推送连接）.
 */
public class GTKHService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
