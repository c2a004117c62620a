/*
 * Builds every client packet and writes it through the shared socket. Returns 0 on a successful
 * write, 203 when no connection could be made, and 204 when the write failed or no socket exists.
 * sendLogin resets the connection and identity but leaves the reader for the caller to start,
 * which AutoReLoginDaemon and SendLoginDataAsync each do after a 0. QoS data is registered with
 * QoS4SendDaemon, and incoming QoS packets are acknowledged with sendRecievedBack.
 */
package net.renvovan.mobileimsdk.android.core;

import android.os.AsyncTask;

import com.google.gson.Gson;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.mobileimsdk.protocal.Protocol;
import net.renvovan.mobileimsdk.protocal.ProtocolType;
import net.renvovan.mobileimsdk.protocal.c.PKeepAlive;
import net.renvovan.mobileimsdk.protocal.c.PLoginInfo;

/**
 * 发送各种数据包。返回码：0 表示已成功写入连接。
 */
public class LocalDataSender
{
	/** 无法连接到服务器 */
	public static final int CODE_BAD_CONNECT_TO_SERVER = 203;
	/** 数据写入连接失败（或尚未建立连接） */
	public static final int CODE_SEND_FAILED = 204;

	private static LocalDataSender instance = null;

	private final Gson gson = new Gson();

	public static synchronized LocalDataSender getInstance()
	{
		if (instance == null)
			instance = new LocalDataSender();
		return instance;
	}

	/**
	 * 保存登录身份（断线后自动重登要用），新建连接并发出登录包。
	 * 读线程由调用方在此之后启动。
	 */
	public int sendLogin(PLoginInfo loginInfo)
	{
		// The identity is saved before connecting, so even a failed connect leaves it for
		// AutoReLoginDaemon to retry with.
		ClientCoreSDK.getInstance().setCurrentLoginInfo(loginInfo);
		ClientCoreSDK.getInstance().setConnectedToServer(false);
		// Heartbeats stay off until the new login response restarts them, so the old timer cannot
		// time out the fresh link.
		KeepAliveDaemon.getInstance().stop();
		if (!LocalSocketProvider.getInstance().resetSocket())
			return CODE_BAD_CONNECT_TO_SERVER;
		// Login, logout, heartbeat and acknowledgement packets go to "0" with no QoS, no
		// fingerprint and app type -1.
		return send(new Protocol(ProtocolType.C_LOGIN, gson.toJson(loginInfo), loginInfo.getLoginUserId(), "0", false, null, -1));
	}

	/**
	 * 发出退出登录包，然后关闭连接并清除登录身份。
	 */
	public int sendLoginOut()
	{
		String uid = ClientCoreSDK.getInstance().getCurrentLoginUserId();
		int code = send(new Protocol(ProtocolType.C_LOGOUT, uid, uid, "0", false, null, -1));
		// release() runs whatever the send result, so a failed logout still drops the connection
		// and identity.
		ClientCoreSDK.getInstance().release();
		return code;
	}

	public int sendKeepAlive()
	{
		return send(new Protocol(ProtocolType.C_KEEP_ALIVE, gson.toJson(new PKeepAlive()), ClientCoreSDK.getInstance().getCurrentLoginUserId(), "0", false, null, -1));
	}

	/**
	 * 发送通用数据。QoS为true时此包交由{@link QoS4SendDaemon}跟踪，直到收到应答或判定丢失。
	 */
	public int sendCommonData(String dataContent, String toUserId, boolean QoS, String fingerPrint, int typeu)
	{
		Protocol p = new Protocol(ProtocolType.COMMON_DATA, dataContent, ClientCoreSDK.getInstance().getCurrentLoginUserId(), toUserId, QoS, fingerPrint, typeu);
		// Registered before the write, so a packet whose first send fails is still resent by the
		// daemon. The fingerprint keys the queue, so reusing one replaces the earlier entry.
		if (QoS)
			QoS4SendDaemon.getInstance().put(p);
		return send(p);
	}

	/**
	 * 应答一个收到的QoS包。
	 */
	public int sendRecievedBack(Protocol fromServer)
	{
		return send(new Protocol(ProtocolType.RECEIVED, fromServer.getFp(), ClientCoreSDK.getInstance().getCurrentLoginUserId(), fromServer.getFrom(), false, null, -1));
	}

	int send(Protocol p)
	{
		return LocalSocketProvider.getInstance().send(p) ? 0 : CODE_SEND_FAILED;
	}

	/**
	 * 在后台发出登录包，再在主线程中以发送结果码回调fireAfterSendLogin。
	 * 登录结果（服务端的响应）另由ChatBaseEvent.onLoginResponse通知。
	 */
	public static abstract class SendLoginDataAsync extends AsyncTask<Object, Integer, Integer>
	{
		protected PLoginInfo loginInfo;

		public SendLoginDataAsync(PLoginInfo loginInfo)
		{
			this.loginInfo = loginInfo;
		}

		@Override
		protected Integer doInBackground(Object... params)
		{
			// A manual login cancels the automatic one, so the two do not reset the socket under
			// each other.
			AutoReLoginDaemon.getInstance().stop();
			return LocalDataSender.getInstance().sendLogin(loginInfo);
		}

		@Override
		protected void onPostExecute(Integer code)
		{
			// onPostExecute runs on the main thread, so fireAfterSendLogin may touch the UI.
			fireAfterSendLogin(code);
			// 读线程在回调之后才启动，使登录响应总在fireAfterSendLogin之后到达
			if (code == 0)
				LocalSocketProvider.getInstance().startReading();
		}

		protected abstract void fireAfterSendLogin(int code);
	}
}
