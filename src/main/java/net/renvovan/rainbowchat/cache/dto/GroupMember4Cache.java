/*
 * Wraps one group member's uid string, which create sets in one step and toString prints as
 * [uid=...].
 */
package net.renvovan.rainbowchat.cache.dto;

/**
 * 群成员信息类.
 *
 */
public class GroupMember4Cache
{
	private String user_uid;// 本群的成员的DOMAIN

	public String getUser_uid()
	{
		return user_uid;
	}

	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}
	
	@Override
	public String toString()
	{
		return "[uid="+this.user_uid+"]";
	}
	
	/**
	 * The domain argument is stored as the uid, e.g. create("u1").toString() gives [uid=u1].
	 */
	public static GroupMember4Cache create(String domain)
	{
		GroupMember4Cache gmc = new GroupMember4Cache();
		gmc.setUser_uid(domain);
		return gmc;
	}
}
