/*
 * Process-wide holder that the IM core classes read and write: the application context, whether
 * the link is logged in, the last login identity, and three listener slots. The sender saves the
 * identity and clears the flag at each login, and the receiver sets the flag on a successful login
 * response. release() tears down the daemons and the socket. Listeners survive release(), so the
 * app does not have to register them again.
 */
package net.renvovan.mobileimsdk.android;

import android.content.Context;

import net.renvovan.mobileimsdk.android.core.AutoReLoginDaemon;
import net.renvovan.mobileimsdk.android.core.KeepAliveDaemon;
import net.renvovan.mobileimsdk.android.core.LocalSocketProvider;
import net.renvovan.mobileimsdk.android.core.QoS4SendDaemon;
import net.renvovan.mobileimsdk.android.event.ChatBaseEvent;
import net.renvovan.mobileimsdk.android.event.ChatMessageEvent;
import net.renvovan.mobileimsdk.android.event.MessageQoSEvent;
import net.renvovan.mobileimsdk.protocal.c.PLoginInfo;

/**
 * IM SDK的核心：保存连接状态、当前登录身份（供断线后自动重新登录）与事件监听者。
 */
public class ClientCoreSDK
{
	/** 是否输出SDK的调试日志 */
	public static boolean DEBUG = true;

	private static ClientCoreSDK instance = null;

	private Context context = null;
	/**
	 * Guards init(), so only the first call after creation or after release() stores a context.
	 */
	private boolean _init = false;

	/** 已登录且链路正常时为true */
	private volatile boolean connectedToServer = false;
	/** 最近一次登录所用的身份，release()时清除 */
	private volatile PLoginInfo currentLoginInfo = null;

	private ChatBaseEvent chatBaseEvent = null;
	private ChatMessageEvent chatMessageEvent = null;
	private MessageQoSEvent messageQoSEvent = null;

	public static synchronized ClientCoreSDK getInstance()
	{
		if (instance == null)
			instance = new ClientCoreSDK();
		return instance;
	}

	public void init(Context context)
	{
		if (!_init) {
			// Keeps the application context rather than the caller's, so an activity passed in is
			// not held.
			this.context = context.getApplicationContext();
			this._init = true;
		}
	}

	/**
	 * 停止心跳、自动重登与QoS，关闭连接并清除登录身份。事件监听者保持不变。
	 */
	public void release()
	{
		// The relogin and keep-alive timers are stopped first, so neither acts on the socket that
		// closeSocket() is about to drop.
		AutoReLoginDaemon.getInstance().stop();
		KeepAliveDaemon.getInstance().stop();
		QoS4SendDaemon.getInstance().stop();
		LocalSocketProvider.getInstance().closeSocket();
		connectedToServer = false;
		currentLoginInfo = null;
		// Clearing the flag lets the next init() take a fresh context.
		_init = false;
	}

	public boolean isConnectedToServer()
	{
		return connectedToServer;
	}

	public void setConnectedToServer(boolean connectedToServer)
	{
		this.connectedToServer = connectedToServer;
	}

	public String getCurrentLoginUserId()
	{
		// Reads the volatile field once into a local, so a concurrent release() cannot null it
		// between the check and the call.
		PLoginInfo info = currentLoginInfo;
		return info == null ? null : info.getLoginUserId();
	}

	public PLoginInfo getCurrentLoginInfo()
	{
		return currentLoginInfo;
	}

	public void setCurrentLoginInfo(PLoginInfo currentLoginInfo)
	{
		this.currentLoginInfo = currentLoginInfo;
	}

	public ChatBaseEvent getChatBaseEvent()
	{
		return chatBaseEvent;
	}

	public void setChatBaseEvent(ChatBaseEvent chatBaseEvent)
	{
		this.chatBaseEvent = chatBaseEvent;
	}

	public ChatMessageEvent getChatMessageEvent()
	{
		return chatMessageEvent;
	}

	public void setChatMessageEvent(ChatMessageEvent chatMessageEvent)
	{
		this.chatMessageEvent = chatMessageEvent;
	}

	public MessageQoSEvent getMessageQoSEvent()
	{
		return messageQoSEvent;
	}

	public void setMessageQoSEvent(MessageQoSEvent messageQoSEvent)
	{
		this.messageQoSEvent = messageQoSEvent;
	}
}
