/*
 * Carries the acceptance of a friend request: the accepting user, the user who asked and the
 * accepter's nickname. It has only setters, so nothing here reads them back.
 */
package net.renvovan.rainbowchat.im.dto;

/**
 * 同意加好友请求（typeu 8）。
 */
public class CMDBody4ProcessFriendRequest
{
	/** 同意请求的本地用户 */
	private String localUserUid;
	/** 发起请求的用户 */
	private String srcUserUid;
	/**
	 * Nickname of the accepting local user.
	 */
	private String localUserNickName;

	public void setLocalUserUid(String localUserUid) {
		this.localUserUid = localUserUid;
	}

	public void setSrcUserUid(String srcUserUid) {
		this.srcUserUid = srcUserUid;
	}

	public void setLocalUserNickName(String localUserNickName) {
		this.localUserNickName = localUserNickName;
	}
}
