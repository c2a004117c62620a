/*
 * Extends the common body with the sender's group nickname and the fingerprint of the original
 * message. The chat factory fills every field, and the system-notice factory calls it with fixed
 * values.
 */
package net.renvovan.rainbowchat.im.dto;

/**
 * 群聊消息体（typeu 44/45，及群系统通知47~50），t为群id。
 */
public class MsgBody4Group extends MsgBodyRoot
{
	/** 发送者在群里的昵称 */
	private String nickName;
	/** 发送者发出的原始消息的指纹（群消息扇出后各副本的指纹可能不同） */
	private String parentFp;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getParentFp() {
		return parentFp;
	}

	public void setParentFp(String parentFp) {
		this.parentFp = parentFp;
	}

	public static MsgBody4Group constructGroupChatMsgBody(int msgType, String fromUid, String nickNameInGroup, String toGid, String msg, String parentFp)
	{
		MsgBody4Group body = new MsgBody4Group();
		body.setTy(msgType);
		body.setF(fromUid);
		body.setNickName(nickNameInGroup);
		body.setT(toGid);
		body.setM(msg);
		body.setParentFp(parentFp);
		return body;
	}

	/**
	 * 群系统通知：类型90，发送者为"0"。
	 */
	public static MsgBody4Group constructGroupSystemMsgBody(String toGid, String msg)
	{
		// A system notice gets type TYPE_SYSTEAM$INFO (90), sender "0", and a null nickname and
		// parentFp; only the group id and text come from the caller.
		return constructGroupChatMsgBody(MsgType.TYPE_SYSTEAM$INFO, "0", null, toGid, msg, null);
	}

	@Override
	public String toString()
	{
		return "MsgBody4Group[ty=" + ty + ", f=" + f + ", nickName=" + nickName + ", t=" + t + ", m=" + m + ", parentFp=" + parentFp + "]";
	}
}
