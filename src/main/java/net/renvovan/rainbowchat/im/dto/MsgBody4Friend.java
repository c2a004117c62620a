/*
 * Builds friend-chat bodies; the single factory copies its four arguments into the sender,
 * receiver, content and type fields inherited from MsgBodyRoot.
 */
package net.renvovan.rainbowchat.im.dto;

/**
 * 好友聊天消息体（typeu 3）。
 */
public class MsgBody4Friend extends MsgBodyRoot
{
	public static MsgBody4Friend constructFriendChatMsgBody(String fromUid, String toUid, String msg, int msgType)
	{
		MsgBody4Friend body = new MsgBody4Friend();
		body.setF(fromUid);
		body.setT(toUid);
		body.setM(msg);
		body.setTy(msgType);
		return body;
	}
}
