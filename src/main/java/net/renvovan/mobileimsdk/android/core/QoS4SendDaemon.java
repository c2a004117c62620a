/*
 * Keeps unacknowledged QoS packets by fingerprint and resends or drops them on a daemon timer
 * started by the first put(). remove() is called when an acknowledgement arrives, and stop()
 * empties everything on release. Resends happen while the lock is held, and the lost list goes to
 * the main thread after the lock is left.
 */
package net.renvovan.mobileimsdk.android.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.mobileimsdk.android.event.MessageQoSEvent;
import net.renvovan.mobileimsdk.android.utils.MBThreadPoolExecutor;
import net.renvovan.mobileimsdk.protocal.Protocol;

/**
 * 跟踪已发出的QoS包：未收到应答的包每隔CHECK_INTERVAL重发一次，重发QOS_TRY_COUNT次后
 * 仍无应答即判定丢失，通过MessageQoSEvent.messagesLost通知应用。
 */
public class QoS4SendDaemon
{
	private static final String TAG = "QoS4SendDaemon";
	private static final int CHECK_INTERVAL = 5000;
	/**
	 * Each packet is resent at most twice, then declared lost on the next check.
	 */
	private static final int QOS_TRY_COUNT = 2;

	private static QoS4SendDaemon instance = null;

	/** 指纹 -> 待应答的包及其已重发次数 */
	private final LinkedHashMap<String, Sent> sentMessages = new LinkedHashMap<>();
	private Timer timer = null;

	public static synchronized QoS4SendDaemon getInstance()
	{
		if (instance == null)
			instance = new QoS4SendDaemon();
		return instance;
	}

	public synchronized void put(Protocol p)
	{
		sentMessages.put(p.getFp(), new Sent(p));
		if (timer == null) {
			timer = new Timer("IM-QoS-send", true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					check();
				}
			}, CHECK_INTERVAL, CHECK_INTERVAL);
		}
	}

	public synchronized void remove(String fingerPrint)
	{
		sentMessages.remove(fingerPrint);
	}

	/**
	 * 停止并清空（release时调用）。
	 */
	public synchronized void stop()
	{
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		sentMessages.clear();
	}

	private void check()
	{
		final ArrayList<Protocol> lostMessages = new ArrayList<>();
		long now = System.currentTimeMillis();
		synchronized (this) {
			Iterator<Map.Entry<String, Sent>> it = sentMessages.entrySet().iterator();
			while (it.hasNext()) {
				Sent sent = it.next().getValue();
				// 刚发出的包等下一轮再检查
				if (now - sent.sentTime < CHECK_INTERVAL / 2)
					continue;
				if (sent.retryCount >= QOS_TRY_COUNT) {
					lostMessages.add(sent.protocol);
					it.remove();
				} else {
					sent.retryCount++;
					Log.d(TAG, "指纹为" + sent.protocol.getFp() + "的包未收到应答，第" + sent.retryCount + "次重发");
					// A failed resend still counts as a try.
					LocalDataSender.getInstance().send(sent.protocol);
				}
			}
		}
		if (lostMessages.size() > 0) {
			MBThreadPoolExecutor.runOnMainThread(() -> {
				MessageQoSEvent e = ClientCoreSDK.getInstance().getMessageQoSEvent();
				if (e != null)
					e.messagesLost(lostMessages);
			});
		}
	}

	private static class Sent
	{
		final Protocol protocol;
		/**
		 * Set when the entry is created, just before the first send.
		 */
		final long sentTime = System.currentTimeMillis();
		int retryCount = 0;

		Sent(Protocol protocol)
		{
			this.protocol = protocol;
		}
	}
}
