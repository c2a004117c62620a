/*
 * Retries the saved login every 5000 ms on a daemon timer until stop() is called, which the
 * receiver does on any login response and release() also does. Each tick reconnects through
 * LocalDataSender.sendLogin. When the packet was written, it starts the socket reader so the
 * response can arrive.
 */
package net.renvovan.mobileimsdk.android.core;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.mobileimsdk.protocal.c.PLoginInfo;

/**
 * 链路断开后，每隔AUTO_RE$LOGIN_INTERVAL用保存的身份重新连接并登录，
 * 直到收到登录响应（或release）为止。
 */
public class AutoReLoginDaemon
{
	private static final String TAG = "AutoReLoginDaemon";
	private static final int AUTO_RE$LOGIN_INTERVAL = 5000;

	private static AutoReLoginDaemon instance = null;

	private Timer timer = null;

	public static synchronized AutoReLoginDaemon getInstance()
	{
		if (instance == null)
			instance = new AutoReLoginDaemon();
		return instance;
	}

	public synchronized void start()
	{
		// A running timer is kept, so repeated link losses never stack timers.
		if (timer != null)
			return;
		timer = new Timer("IM-auto-relogin", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				PLoginInfo loginInfo = ClientCoreSDK.getInstance().getCurrentLoginInfo();
				// Once release() has cleared the identity there is nothing to log in with, so the
				// timer ends itself.
				if (loginInfo == null) {
					stop();
					return;
				}
				Log.i(TAG, "正在重新连接并登录IM服务器...");
				if (LocalDataSender.getInstance().sendLogin(loginInfo) == 0)
					LocalSocketProvider.getInstance().startReading();
			}
		}, AUTO_RE$LOGIN_INTERVAL, AUTO_RE$LOGIN_INTERVAL);
	}

	public synchronized void stop()
	{
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
