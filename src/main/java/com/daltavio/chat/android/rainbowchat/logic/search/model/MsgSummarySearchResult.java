/*
 * Plain Serializable holder for one search result row, filled through setters. Any field never set
 * stays 0 or null, and toString prints it as it is.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.model;

import java.io.Serializable;

/**
 * 聊天记录搜索结果（按会话汇总的一行）：会话类型、会话id（uid或gid）、匹配的消息条数，
 * 以及（只匹配一条时显示的）该消息的文本、时间和指纹。
 */
public class MsgSummarySearchResult implements Serializable {
	/** 会话类型：0 单聊，1 群聊 */
	private int chatType;
	/** 好友uid或群id */
	private String dataId;
	/** 本会话中匹配的消息条数 */
	private int resultCount;
	private long date;
	private String text;
	/** 消息指纹 */
	private String fp;

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFp() {
		return fp;
	}

	public void setFp(String fp) {
		this.fp = fp;
	}

	@Override
	public String toString() {
		// MsgDetailSearchResult builds its toString on this string, so any change to this format
		// also changes its output.
		return "chatType=" + chatType + ", dataId=" + dataId + ", resultCount=" + resultCount
				+ ", date=" + date + ", text=" + text + ", fp=" + fp;
	}
}
