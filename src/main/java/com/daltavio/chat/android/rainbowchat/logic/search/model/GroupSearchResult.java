/*
 * Pairs a group found by search with a code telling whether its name, a member's name, or both
 * matched the keyword. It also holds a selection flag that the group row holder reads on each
 * bind.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.model;

import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;

/**
 * 搜索群名称、群成员结果实体。
 *
 */
public class GroupSearchResult {
	/**
	 * Defaults to false. Because it is held on the result rather than on the view, a checked group
	 * stays checked when its row holder is reused for another position.
	 */
	private boolean isSelected;
	/** 该群记录里的按此关键字的匹配类型（为群名称、群成员还是都匹配的枚举标识值） */
	private int matchedType;

	/** 搜索结果匹配类型：群名称匹配上了 */
	public final static int MATCHED_TYPE_G_NAME = 0;
	/** 搜索结果匹配类型：群成中昵称（或群名片）匹配上了 */
	public final static int MATCHED_TYPE_M_NAME = 1;
	/** 搜索结果匹配类型：群名称和群成中昵称（或群名片）都匹配上了 */
	public final static int MATCHED_TYPE_ALL = 2;
	
	private GroupEntity groupInfo;

	public GroupSearchResult(GroupEntity groupInfo, int matchedType) {
		this.groupInfo = groupInfo;
		// The group row holder expects one of the three MATCHED_TYPE constants; any other value
		// gets no extra description line.
		this.matchedType = matchedType;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	/**
	 * @return 搜索出的群实体数据
	 */
	public GroupEntity getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(GroupEntity groupInfo) {
		this.groupInfo = groupInfo;
	}

	/**
	 * 返回匹配类型的枚举标识值。参见{@link #MATCHED_TYPE_G_NAME}。
	 * 
	 * @return 匹配类型枚举整数标识值
	 */
	public int getMatchedType() {
		return matchedType;
	}

	public void setMatchedType(int matchedType) {
		this.matchedType = matchedType;
	}
}
