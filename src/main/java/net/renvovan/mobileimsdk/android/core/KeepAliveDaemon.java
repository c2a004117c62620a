/*
 * Sends heartbeats on a daemon timer and declares the link lost when no heartbeat response has
 * arrived within networkConnectionTimeout. The receiver refreshes the timestamp on each response
 * and starts this daemon after a successful login. The sender and onLinkLost stop it.
 */
package net.renvovan.mobileimsdk.android.core;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import net.renvovan.mobileimsdk.android.conf.ConfigEntity;

/**
 * 登录成功后按ConfigEntity.keepAliveInterval发送心跳包；
 * 超过ConfigEntity.networkConnectionTimeout没有收到心跳响应即判定链路断开。
 */
public class KeepAliveDaemon
{
	private static final String TAG = "KeepAliveDaemon";

	private static KeepAliveDaemon instance = null;

	private Timer timer = null;
	private volatile long lastGetKeepAliveResponseFromServerTimstamp = 0;

	public static synchronized KeepAliveDaemon getInstance()
	{
		if (instance == null)
			instance = new KeepAliveDaemon();
		return instance;
	}

	public synchronized void start()
	{
		// Cancels any earlier timer, so a second successful login leaves only one running.
		stop();
		// Resetting the timestamp gives the new link a full timeout before the first check can
		// fail it.
		lastGetKeepAliveResponseFromServerTimstamp = System.currentTimeMillis();
		timer = new Timer("IM-keep-alive", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (System.currentTimeMillis() - lastGetKeepAliveResponseFromServerTimstamp > ConfigEntity.networkConnectionTimeout) {
					Log.w(TAG, "心跳响应超时，判定与服务器的连接已断开");
					// onLinkLost stops this timer from inside its own task. The current run
					// finishes and no later run follows.
					LocalDataReciever.getInstance().onLinkLost();
				} else {
					LocalDataSender.getInstance().sendKeepAlive();
				}
			}
		}, ConfigEntity.keepAliveInterval, ConfigEntity.keepAliveInterval);
	}

	public synchronized void stop()
	{
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void updateGetKeepAliveResponseFromServerTimstamp()
	{
		lastGetKeepAliveResponseFromServerTimstamp = System.currentTimeMillis();
	}
}
