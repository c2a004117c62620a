/*
 * Dispatches each packet the socket reader thread decodes. It updates the core state on that
 * thread first, then posts listener calls to the main thread. Common data is acknowledged and, for
 * QoS packets, deduplicated by fingerprint. Acknowledgements clear the QoS send queue. A login
 * response ends the relogin loop and, on success, marks the link up and starts heartbeats. A
 * kickout releases the SDK. onLinkLost is the shared exit for read failures and heartbeat
 * timeouts, and it hands off to automatic relogin.
 */
package net.renvovan.mobileimsdk.android.core;

import android.util.Log;

import com.google.gson.Gson;

import java.util.LinkedHashSet;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.mobileimsdk.android.event.ChatBaseEvent;
import net.renvovan.mobileimsdk.android.event.ChatMessageEvent;
import net.renvovan.mobileimsdk.android.event.MessageQoSEvent;
import net.renvovan.mobileimsdk.android.utils.MBThreadPoolExecutor;
import net.renvovan.mobileimsdk.protocal.Protocol;
import net.renvovan.mobileimsdk.protocal.ProtocolType;
import net.renvovan.mobileimsdk.protocal.s.PErrorResponse;
import net.renvovan.mobileimsdk.protocal.s.PKickoutInfo;
import net.renvovan.mobileimsdk.protocal.s.PLoginInfoResponse;

/**
 * 处理服务端发来的数据包（在读线程中调用），并在主线程中回调应用的事件监听者。
 */
public class LocalDataReciever
{
	private static final String TAG = "LocalDataReciever";
	/** 记住最近收到的这么多个QoS包指纹，用于丢弃重复包 */
	private static final int MAX_RECIEVED_FPS = 1000;

	private static LocalDataReciever instance = null;

	private final Gson gson = new Gson();
	/**
	 * Insertion order lets markRecieved evict the oldest fingerprint first.
	 */
	private final LinkedHashSet<String> recievedFps = new LinkedHashSet<>();

	public static synchronized LocalDataReciever getInstance()
	{
		if (instance == null)
			instance = new LocalDataReciever();
		return instance;
	}

	public void handleProtocol(final Protocol p)
	{
		final ClientCoreSDK sdk = ClientCoreSDK.getInstance();
		switch (p.getType()) {
			case ProtocolType.COMMON_DATA: {
				if (p.isQoS()) {
					// 先应答，重复的包也要应答（对方可能没收到上次的应答）
					LocalDataSender.getInstance().sendRecievedBack(p);
					if (!markRecieved(p.getFp())) {
						Log.d(TAG, "指纹为" + p.getFp() + "的包是重复包，已丢弃");
						break;
					}
				}
				MBThreadPoolExecutor.runOnMainThread(() -> {
					ChatMessageEvent e = sdk.getChatMessageEvent();
					if (e != null)
						e.onReceiveMessage(p.getFp(), p.getFrom(), p.getDataContent(), p.getTypeu());
				});
				break;
			}
			case ProtocolType.RECEIVED: {
				// The acknowledgement's dataContent is the fingerprint of the packet it answers,
				// as written by sendRecievedBack.
				final String fp = p.getDataContent();
				QoS4SendDaemon.getInstance().remove(fp);
				MBThreadPoolExecutor.runOnMainThread(() -> {
					MessageQoSEvent e = sdk.getMessageQoSEvent();
					if (e != null)
						e.messagesBeReceived(fp);
				});
				break;
			}
			case ProtocolType.S_LOGIN_RESPONSE: {
				final int code = gson.fromJson(p.getDataContent(), PLoginInfoResponse.class).getCode();
				// Stopped for every code. After the close in the failure branch, the reader finds
				// its socket is no longer current and exits without calling onLinkLost, and the
				// connected flag stays false.
				AutoReLoginDaemon.getInstance().stop();
				if (code == 0) {
					sdk.setConnectedToServer(true);
					KeepAliveDaemon.getInstance().start();
				} else {
					// 身份无效，不再自动重登
					LocalSocketProvider.getInstance().closeSocket();
				}
				MBThreadPoolExecutor.runOnMainThread(() -> {
					ChatBaseEvent e = sdk.getChatBaseEvent();
					if (e != null)
						e.onLoginResponse(code);
				});
				break;
			}
			case ProtocolType.S_KEEP_ALIVE_RESPONSE: {
				KeepAliveDaemon.getInstance().updateGetKeepAliveResponseFromServerTimstamp();
				break;
			}
			case ProtocolType.S_ERROR: {
				final PErrorResponse error = gson.fromJson(p.getDataContent(), PErrorResponse.class);
				MBThreadPoolExecutor.runOnMainThread(() -> {
					ChatMessageEvent e = sdk.getChatMessageEvent();
					if (e != null)
						e.onErrorResponse(error.getErrorCode(), error.getErrorMsg());
				});
				break;
			}
			case ProtocolType.S_KICKOUT: {
				final PKickoutInfo kickoutInfo = gson.fromJson(p.getDataContent(), PKickoutInfo.class);
				// 被踢后不再自动重连
				sdk.release();
				// release() has already closed the socket and cleared the identity, so the reader
				// exits quietly and onLinkClose is fired here instead.
				MBThreadPoolExecutor.runOnMainThread(() -> {
					ChatBaseEvent e = sdk.getChatBaseEvent();
					if (e != null) {
						e.onKickOut(kickoutInfo);
						e.onLinkClose(-1);
					}
				});
				break;
			}
			default:
				Log.w(TAG, "收到未知type=" + p.getType() + "的数据包，已忽略");
				break;
		}
	}

	/**
	 * 链路断开（读失败或心跳超时）。已登录时通知onLinkClose并开始自动重新登录。
	 */
	public void onLinkLost()
	{
		final ClientCoreSDK sdk = ClientCoreSDK.getInstance();
		// Called from the reader thread or the keep-alive timer. Closing first makes the reader's
		// closeIfCurrent return false, so a heartbeat timeout usually does not lead to a second
		// call from the reader.
		LocalSocketProvider.getInstance().closeSocket();
		KeepAliveDaemon.getInstance().stop();
		final boolean wasConnected;
		// The check and the clear happen under one lock, so two concurrent callers cannot both
		// notify and start relogin.
		synchronized (this) {
			wasConnected = sdk.isConnectedToServer();
			if (wasConnected)
				sdk.setConnectedToServer(false);
		}
		// When the flag was already false, as during an automatic relogin attempt whose socket
		// drops, nothing starts here and the relogin timer that is already running keeps trying.
		if (wasConnected) {
			MBThreadPoolExecutor.runOnMainThread(() -> {
				ChatBaseEvent e = sdk.getChatBaseEvent();
				if (e != null)
					e.onLinkClose(-1);
			});
			if (sdk.getCurrentLoginInfo() != null)
				AutoReLoginDaemon.getInstance().start();
		}
	}

	/**
	 * @return 指纹是第一次收到时返回true
	 */
	private synchronized boolean markRecieved(String fp)
	{
		// A packet without a fingerprint cannot be tracked, so it is always delivered.
		if (fp == null)
			return true;
		if (recievedFps.contains(fp))
			return false;
		recievedFps.add(fp);
		// With 1000 stored, adding the 1001st removes the earliest, so a later duplicate of that
		// oldest one would be delivered again.
		if (recievedFps.size() > MAX_RECIEVED_FPS)
			recievedFps.remove(recievedFps.iterator().next());
		return true;
	}
}
