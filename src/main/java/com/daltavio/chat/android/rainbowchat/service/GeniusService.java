/*
 * Every onBind returns the same LocalBinder, created together with the service, so all bound
 * clients reach this one instance through getService.
 */
package com.daltavio.chat.android.rainbowchat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * APP级别的后台服务：主界面（AbstractMainActivity）启动时与之绑定，在主界面存在期间一直处于绑定状态.
 */
public class GeniusService extends Service {
    private final IBinder binder = new LocalBinder();

    /**
     * 同进程内绑定者通过它取得本服务的引用.
     */
    public class LocalBinder extends Binder {
        public GeniusService getService() {
            return GeniusService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
