/*
 * Adds the inviter's nickname to the group's own fields; that nickname has only a getter here.
 */
package net.renvovan.rainbowchat.im.dto;

import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;

/**
 * “我”被拉入群聊的通知（typeu 46）：群信息加上邀请者的昵称。
 */
public class CMDBody4MyselfBeInvitedGroupResponse extends GroupEntity
{
	/** 邀请者的昵称 */
	private String initveBeNickName;

	public String getInitveBeNickName() {
		return initveBeNickName;
	}
}
