/*
 * Holds one incoming friend request for display: the reason text, when it was sent, whether it is
 * still unread and the requesting user's roster entry. Plain getters and setters expose these, and
 * one helper turns the raw timestamp into a short readable time string.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend.model;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import net.renvovan.rainbowchat.http.logic.dto.TimeToolKit;

public class FriendsReqItemValue {
	/** 请求理由 */
	private String content;
	/** 发送请求的时间戳 */
	private long date;
	/** 是否未读 */
	private boolean unread;
	
	/** 该朋友请求对应的好友信息对象 */
	private RosterElementEntity userInfo;

	public FriendsReqItemValue(String content, long date, boolean unread, RosterElementEntity userInfo) {
		this.content = content;
		this.date = date;
		this.unread = unread;

		this.userInfo = userInfo;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getDate() {
		return date;
	}
	public void setDate(long date) {
		this.date = date;
	}
	
	public RosterElementEntity getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(RosterElementEntity userInfo) {
		this.userInfo = userInfo;
	}

	// get set 方法
	public boolean isUnread() {
		return unread;
	}
	public void setUnread(boolean unread) {this.unread = unread;}

	/**
	 * @return 返回时间戳转换成的简短时间字符串
	 */
	public String getDateHuman() {
		// Turns the raw date field into a date object, then formats it with both extra flags
		// passed as false. The flags' meaning is defined by TimeToolKit.
		return TimeToolKit.getTimeStringAutoShort2(TimeToolKit.getDateTime(this.date), false, false);
	}
}
