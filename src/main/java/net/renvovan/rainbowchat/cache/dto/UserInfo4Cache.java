/*
 * Holds a user's uid, nickname and iOS device token as plain strings, filled by the setters or all
 * at once by create; nothing is validated, so any field may be null.
 */
package net.renvovan.rainbowchat.cache.dto;

/**
 * 本地缓存用的用户概要信息类.
 */
public class UserInfo4Cache
{
	/** 用户的uid */
	private String uid;

	/** 用户的当前昵称 */
	private String nickName;

	/** ios手机的设备deviceToken */
	private String iosDeviceToken;
	
	public String getUid()
	{
		return uid;
	}
	public void setUid(String uid)
	{
		this.uid = uid;
	}
	public String getNickName()
	{
		return nickName;
	}
	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}
	public String getIosDeviceToken()
	{
		return iosDeviceToken;
	}
	public void setIosDeviceToken(String iosDeviceToken)
	{
		this.iosDeviceToken = iosDeviceToken;
	}
	
	@Override
	public String toString()
	{
		return "[uid="+this.uid+",nickName="+this.nickName+", iosDeviceToken="+this.iosDeviceToken+"]";
	}
	
	/**
	 * The domain argument becomes the uid; null arguments are stored as they are and print as null
	 * in toString.
	 */
	public static UserInfo4Cache create(String domain, String nickName, String iosDeviceToken)
	{
		UserInfo4Cache ui = new UserInfo4Cache();
		ui.setUid(domain);
		ui.setNickName(nickName);
		ui.setIosDeviceToken(iosDeviceToken);
		return ui;
	}
}
