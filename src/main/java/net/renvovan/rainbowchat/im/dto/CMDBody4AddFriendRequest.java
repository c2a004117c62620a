/*
 * Carries an add-friend request: the requesting user's uid, the target user's uid and a note. It
 * has only setters, so code fills it and nothing in this class reads the values back.
 */
package net.renvovan.rainbowchat.im.dto;

/**
 * 加好友请求（typeu 5）。
 */
public class CMDBody4AddFriendRequest
{
	/** 发起请求的本地用户 */
	private String localUserUid;
	/** 想加为好友的用户 */
	private String friendUserUid;
	/** 附言 */
	private String desc;

	public void setLocalUserUid(String localUserUid) {
		this.localUserUid = localUserUid;
	}

	public void setFriendUserUid(String friendUserUid) {
		this.friendUserUid = friendUserUid;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
