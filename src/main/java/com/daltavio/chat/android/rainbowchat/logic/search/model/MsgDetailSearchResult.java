/*
 * A search hit on one message: the per-conversation fields come from MsgSummarySearchResult, plus
 * the sender's uid and display name. toString adds both after the parent's text.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.model;

/**
 * 聊天记录搜索结果（某会话内匹配的一条消息）：在汇总结果之外加上发送者的uid和显示名。
 */
public class MsgDetailSearchResult extends MsgSummarySearchResult {
	private String senderId;
	private String senderDisplayName;

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderDisplayName() {
		return senderDisplayName;
	}

	public void setSenderDisplayName(String senderDisplayName) {
		this.senderDisplayName = senderDisplayName;
	}

	@Override
	public String toString() {
		return super.toString() + ", senderId=" + senderId + ", senderDisplayName=" + senderDisplayName;
	}
}
