/*
 * Adds the sender's nickname to the common body. constructGuestChatMsgBody copies its five
 * arguments into type, sender, nickname, receiver and content, and toString prints the same five
 * fields.
 */
package net.renvovan.rainbowchat.im.dto;

/**
 * 临时（陌生人）聊天消息体（typeu 42/43），带发送者昵称。
 */
public class MsgBody4Guest extends MsgBodyRoot
{
	/** 发送者昵称 */
	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public static MsgBody4Guest constructGuestChatMsgBody(int msgType, String fromUid, String fromNickName, String toUid, String msg)
	{
		MsgBody4Guest body = new MsgBody4Guest();
		body.setTy(msgType);
		body.setF(fromUid);
		body.setNickName(fromNickName);
		body.setT(toUid);
		body.setM(msg);
		return body;
	}

	@Override
	public String toString()
	{
		return "MsgBody4Guest[ty=" + ty + ", f=" + f + ", nickName=" + nickName + ", t=" + t + ", m=" + m + "]";
	}
}
