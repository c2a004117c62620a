package net.renvovan.mobileimsdk.android.event;

import java.util.ArrayList;

import net.renvovan.mobileimsdk.protocal.Protocol;

/**
 * QoS事件（在主线程中回调）。
 */
public interface MessageQoSEvent
{
	/** 这些包重传多次后仍未收到应答，判定为未送达 */
	void messagesLost(ArrayList<Protocol> lostMessages);

	/** 指纹为fingerPrintOfProtocal的包已被对方应答 */
	void messagesBeReceived(String fingerPrintOfProtocal);
}
