package net.renvovan.mobileimsdk.android.event;

/**
 * 消息事件（在主线程中回调）。
 */
public interface ChatMessageEvent
{
	/** 收到一个通用数据包 */
	void onReceiveMessage(String fingerPrintOfProtocol, String fromUserId, String dataContent, int typeu);

	/** 收到服务端的错误包 */
	void onErrorResponse(int errorCode, String errorMsg);
}
