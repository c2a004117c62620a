/*
 * Describes one revoke. The constructor sets who revoked and which message. Setters add the
 * original sender and the revoked text. fromJSON and toJSON convert the object with GsonUtils.
 */
package net.renvovan.rainbowchat.im.dto;

import com.blankj.utilcode.util.GsonUtils;

/**
 * 撤回消息（类型91）的内容：uid/nickName 为撤回者，beUid/beNickName 为被撤回消息的发送者
 * （仅群里撤回别人的消息时才有），fpForMessage 为被撤回消息的指纹（群聊时为原始指纹）。
 */
public class RevokedMeta
{
	private String uid;
	private String nickName;
	private String fpForMessage;
	private String beUid;
	private String beNickName;
	/** 被撤回的文字消息的原文 */
	private String originalContent;

	/**
	 * beUid, beNickName and originalContent stay null here; set them afterwards when they apply.
	 */
	public RevokedMeta(String uid, String nickName, String fpForMessage)
	{
		this.uid = uid;
		this.nickName = nickName;
		this.fpForMessage = fpForMessage;
	}

	public String getUid() {
		return uid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getFpForMessage() {
		return fpForMessage;
	}

	public String getBeUid() {
		return beUid;
	}

	public void setBeUid(String beUid) {
		this.beUid = beUid;
	}

	public String getBeNickName() {
		return beNickName;
	}

	public void setBeNickName(String beNickName) {
		this.beNickName = beNickName;
	}

	public void setOriginalContent(String originalContent) {
		this.originalContent = originalContent;
	}

	public static RevokedMeta fromJSON(String json)
	{
		return GsonUtils.fromJson(json, RevokedMeta.class);
	}

	/**
	 * originalContent has no getter, but it still goes into the JSON because serialization reads
	 * fields; toString leaves it out.
	 */
	public static String toJSON(RevokedMeta meta)
	{
		return GsonUtils.toJson(meta);
	}

	@Override
	public String toString()
	{
		return "RevokedMeta[uid=" + uid + ", nickName=" + nickName + ", fpForMessage=" + fpForMessage + ", beUid=" + beUid + ", beNickName=" + beNickName + "]";
	}
}
