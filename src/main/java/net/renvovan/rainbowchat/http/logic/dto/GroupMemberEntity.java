/*
 * Serializable row for group member data. It combines the server's member fields with three
 * screen-only fields for search highlighting, selection, and whether the row may be toggled. Every
 * field has a plain getter and setter with no checks. By default a new row is unselected,
 * editable, and has an empty keyword.
 */
package net.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 群成员（服务端群成员列表的元素，也用作建群/邀请/成员列表界面的列表项）。
 */
public class GroupMemberEntity implements Serializable
{
	protected String g_id;
	protected String user_uid;
	/** 用户昵称 */
	protected String nickname;
	/** 用户在本群的昵称 */
	protected String nickname_ingroup;
	protected String userAvatarFileName;

	/** 界面用：当前搜索关键字（用于高亮） */
	protected String keyword = "";
	/** 界面用：是否已被选中 */
	protected boolean selected = false;
	/** 界面用：能否勾选或取消（已在群里的、预先选定的成员不能） */
	protected boolean editable = true;

	/**
	 * Leaves every server field null until its setter is called.
	 */
	public GroupMemberEntity()
	{
	}

	/**
	 * 只有显示名称的列表项（如“邀请入群”按钮），没有user_uid。
	 */
	public GroupMemberEntity(String nickname)
	{
		// g_id and user_uid stay null for such rows, so lookups by user_uid do not find them.
		this.nickname = nickname;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getUser_uid() {
		return user_uid;
	}

	public void setUser_uid(String user_uid) {
		this.user_uid = user_uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname_ingroup() {
		return nickname_ingroup;
	}

	public void setNickname_ingroup(String nickname_ingroup) {
		this.nickname_ingroup = nickname_ingroup;
	}

	public String getUserAvatarFileName() {
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName) {
		this.userAvatarFileName = userAvatarFileName;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
