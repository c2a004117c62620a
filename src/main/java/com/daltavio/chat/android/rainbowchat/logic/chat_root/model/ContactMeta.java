/*
 * Serializable, mutable record of a shared contact card: uid, nickname, avatar file name and name.
 * fromJSON parses one with a fresh Gson instance and catches nothing, so malformed input throws to
 * the caller.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class ContactMeta implements Serializable
{

	private String uid;
	private String nickName;
	private String userAvatarFileName;

	private String name;

	public ContactMeta(String uid, String nickName, String userAvatarFileName, String name){
		this.uid = uid;
		this.nickName = nickName;
		this.userAvatarFileName = userAvatarFileName;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUid() {
		return uid;
	}


	public String getNickName() {
		return nickName;
	}

	public String getUserAvatarFileName() {
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName) {
		this.userAvatarFileName = userAvatarFileName;
	}

	public static ContactMeta fromJSON(String text)
	{
		// Gson matches the Java field names, so the JSON keys must be uid, nickName,
		// userAvatarFileName and name; missing keys leave null.
		return new Gson().fromJson(text, ContactMeta.class);
	}
}
