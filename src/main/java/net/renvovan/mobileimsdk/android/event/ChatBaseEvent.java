package net.renvovan.mobileimsdk.android.event;

import net.renvovan.mobileimsdk.protocal.s.PKickoutInfo;

/**
 * 链路级事件（在主线程中回调）。
 */
public interface ChatBaseEvent
{
	/** 收到登录响应，code为0表示成功（自动重连后的重新登录也会回调） */
	void onLoginResponse(int code);

	/** 与服务器的连接断开了 */
	void onLinkClose(int errorCode);

	/** 被服务端踢下线 */
	void onKickOut(PKickoutInfo kickoutInfo);
}
