/*
 * Static settings read when a socket is opened and when the keep-alive timer starts. serverIP and
 * serverPort have no defaults and must be set before the first login. Interval changes take effect
 * at the next KeepAliveDaemon.start().
 */
package net.renvovan.mobileimsdk.android.conf;

/**
 * IM服务器地址与心跳参数，须在登录前设置好。
 */
public class ConfigEntity
{
	public static String serverIP;
	public static int serverPort;

	/** 心跳包的发送间隔（毫秒） */
	public static int keepAliveInterval = 10000;
	/** 超过这个时长（毫秒）没有收到心跳响应即认为连接已断开 */
	public static int networkConnectionTimeout = 21000;

	/**
	 * 设置心跳感应模式。
	 */
	public static void setSenseMode(SenseMode mode)
	{
		// MODE_30S sets 10000 and 21000. The checks at 10 s and 20 s still send a heartbeat, and
		// the 30 s check sees 30000 > 21000 and drops the link.
		keepAliveInterval = mode.keepAliveInterval;
		networkConnectionTimeout = mode.networkConnectionTimeout;
	}

	/**
	 * 心跳感应模式：断线最迟在模式名所示的时长内被感知。
	 */
	public enum SenseMode
	{
		/** 每10秒一个心跳，连续两个心跳无响应即断线（约30秒内感知） */
		MODE_30S(10000, 21000);

		final int keepAliveInterval;
		final int networkConnectionTimeout;

		SenseMode(int keepAliveInterval, int networkConnectionTimeout)
		{
			this.keepAliveInterval = keepAliveInterval;
			this.networkConnectionTimeout = networkConnectionTimeout;
		}
	}
}
