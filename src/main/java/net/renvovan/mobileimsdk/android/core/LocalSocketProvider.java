/*
 * Owns the single TCP socket to the IM server. Every write is framed with writeInt and then the
 * JSON bytes, and one daemon reader thread per socket reverses that and hands each packet to
 * LocalDataReciever. The socket field and the reading flag are changed only under this object's
 * lock, so sends from timer, worker and main threads never interleave frames. A reader whose
 * socket was replaced or deliberately closed exits silently; only a reader whose socket is still
 * current reports a lost link.
 */
package net.renvovan.mobileimsdk.android.core;

import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.mobileimsdk.android.conf.ConfigEntity;
import net.renvovan.mobileimsdk.protocal.Protocol;

/**
 * 持有到IM服务器的TCP连接。每个包的格式：4字节大端长度 + UTF-8编码的Protocol JSON。
 * 读线程把收到的包交给{@link LocalDataReciever}，读失败即视为链路断开。
 */
public class LocalSocketProvider
{
	private static final String TAG = "LocalSocketProvider";
	private static final int CONNECT_TIMEOUT = 5000;

	private static LocalSocketProvider instance = null;

	private final Gson gson = new Gson();
	private Socket localSocket = null;
	private boolean reading = false;

	public static synchronized LocalSocketProvider getInstance()
	{
		if (instance == null)
			instance = new LocalSocketProvider();
		return instance;
	}

	/**
	 * 关闭旧连接并新建一个到ConfigEntity.serverIP:serverPort的连接。
	 *
	 * @return 连接成功返回true
	 */
	public boolean resetSocket()
	{
		closeSocket();
		try {
			Socket s = new Socket();
			// The connect runs outside the lock, so a slow connect of up to CONNECT_TIMEOUT does
			// not block send() or closeSocket() on other threads.
			s.connect(new InetSocketAddress(ConfigEntity.serverIP, ConfigEntity.serverPort), CONNECT_TIMEOUT);
			s.setTcpNoDelay(true);
			synchronized (this) {
				localSocket = s;
				// Clearing the flag lets startReading() start a reader for this new socket.
				reading = false;
			}
			return true;
		} catch (IOException e) {
			Log.w(TAG, "连接IM服务器" + ConfigEntity.serverIP + ":" + ConfigEntity.serverPort + "失败：" + e.getMessage());
			return false;
		}
	}

	/**
	 * 为当前连接启动读线程（每个连接只启动一次）。
	 */
	public synchronized void startReading()
	{
		if (localSocket != null && !reading) {
			reading = true;
			final Socket s = localSocket;
			// The thread captures this socket rather than the field, so after a reset it still
			// reads, and fails on, its own socket.
			Thread t = new Thread(() -> readLoop(s), "IM-socket-reader");
			t.setDaemon(true);
			t.start();
		}
	}

	public synchronized boolean send(Protocol p)
	{
		if (localSocket == null)
			return false;
		try {
			byte[] data = gson.toJson(p).getBytes(StandardCharsets.UTF_8);
			// DataOutputStream adds no buffer, so wrapping it per call is cheap, and flush()
			// pushes the frame out at once.
			DataOutputStream out = new DataOutputStream(localSocket.getOutputStream());
			out.writeInt(data.length);
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			Log.w(TAG, "数据包发送失败：" + e.getMessage());
			return false;
		}
	}

	public synchronized void closeSocket()
	{
		if (localSocket != null) {
			try {
				localSocket.close();
			} catch (IOException e) {
				// 已关闭
			}
		}
		// Clearing the field is what makes an old reader's closeIfCurrent return false.
		localSocket = null;
		reading = false;
	}

	/**
	 * s仍是当前连接时关闭它并返回true（即这是一次意外断开）。
	 */
	private synchronized boolean closeIfCurrent(Socket s)
	{
		if (s != localSocket)
			return false;
		closeSocket();
		return true;
	}

	private void readLoop(Socket s)
	{
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			while (true) {
				int length = in.readInt();
				// A negative length throws here and, like any parse failure, is treated as a lost
				// link.
				byte[] data = new byte[length];
				in.readFully(data);
				Protocol p = gson.fromJson(new String(data, StandardCharsets.UTF_8), Protocol.class);
				if (ClientCoreSDK.DEBUG)
					Log.d(TAG, "收到type=" + p.getType() + "的数据包，fp=" + p.getFp());
				LocalDataReciever.getInstance().handleProtocol(p);
			}
		} catch (Exception e) {
			// For a deliberate close the field already differs from s, so no link-loss handling
			// follows.
			if (closeIfCurrent(s)) {
				Log.w(TAG, "与IM服务器的连接已断开：" + e);
				LocalDataReciever.getInstance().onLinkLost();
			}
		}
	}
}
