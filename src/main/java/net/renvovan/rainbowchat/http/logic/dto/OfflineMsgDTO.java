/*
 * Holds one offline message that may be a one-to-one or a group record, marked by chat_type.
 * msg_type and msg_content describe one-to-one records, while group_id, group_name and
 * msg_content2 describe group ones. Besides plain accessors, it formats the stored time string for
 * display through TimeToolKit, and toString dumps every field.
 */
package net.renvovan.rainbowchat.http.logic.dto;

/***
 * 此类表示离线的消息信息实体
 * 
 */
public class OfflineMsgDTO
{
	protected String group_id;// 群ID
	
	protected String group_name;// 群名称
	
	protected String user_uid;// 聊天发起人
	
	protected String nickName = null;// 聊天发起人昵称
	
	protected String friend_user_uid;
	
	/**
	 * An int, so an unset record reads 0 rather than null, and the getter cannot tell an unset
	 * type from a real type 0.
	 */
	protected int msg_type;// 当此条记录是单聊消息时表示消息类型
	
	protected String msg_content;// 当此条记录是单聊消息时表示消息内容
	
	/** 当此条记录是群聊消息时表示消息内容 */
	protected String msg_content2;
	
	protected String history_time2;// 消息时间
	
	/** 群/单聊标识符 */
	protected String chat_type;
	
	protected String parent_fp;
	
	public String getUser_uid()
	{
		return user_uid;
	}
	
	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}
	
	public String getNickName()
	{
		return nickName;
	}
	
	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}
	
	public String getFriend_user_uid()
	{
		return friend_user_uid;
	}
	
	public void setFriend_user_uid(String friend_user_uid)
	{
		this.friend_user_uid = friend_user_uid;
	}
	
	public int getMsg_type()
	{
		return msg_type;
	}
	
	public void setMsg_type(int msg_type)
	{
		this.msg_type = msg_type;
	}
	
	public String getMsg_content()
	{
		return msg_content;
	}
	
	public void setMsg_content(String msg_content)
	{
		this.msg_content = msg_content;
	}
	
	public String getHistory_time2()
	{
		return history_time2;
	}
	
	public void setHistory_time2(String history_time2)
	{
		this.history_time2 = history_time2;
	}
	
	/**
	 * 返回默认时区的时间格式：MM-dd HH:mm
	 */
	public String getHistoryTime2ForDefaultTimeZone()
	{
		// The raw history_time2 string is handed over unparsed, so its expected form and the
		// handling of null rest with TimeToolKit. The pattern keeps only month, day, hour and
		// minute, so times exactly a year apart print the same.
		return TimeToolKit.convertTimestampToDefaultTimeZone(history_time2, "MM-dd HH:mm");
	}
	
	public String getChat_type()
	{
		return chat_type;
	}
	
	public void setChat_type(String chat_type)
	{
		this.chat_type = chat_type;
	}
	
	public String getGroup_id()
	{
		return group_id;
	}
	
	public void setGroup_id(String group_id)
	{
		this.group_id = group_id;
	}
	
	public String getGroup_name()
	{
		return group_name;
	}
	
	public void setGroup_name(String group_name)
	{
		this.group_name = group_name;
	}
	
	public String getMsg_content2()
	{
		return msg_content2;
	}
	
	public void setMsg_content2(String msg_content2)
	{
		this.msg_content2 = msg_content2;
	}
	
	public String getParent_fp()
	{
		return parent_fp;
	}
	
	public void setParent_fp(String parent_fp)
	{
		this.parent_fp = parent_fp;
	}
	
	@Override
	public String toString()
	{
		// Prints all eleven fields, both content fields included, so message text appears wherever
		// this string is written.
		return "OfflineMsgDTO[" + "chat_type=" + chat_type + ", msg_type=" + msg_type + ", user_uid=" + user_uid + ", nickName=" + nickName + ", friend_user_uid=" + friend_user_uid + ", msg_content=" + msg_content + ", history_time2=" + history_time2 + ", group_id=" + group_id + ", group_name=" + group_name + ", msg_content2=" + msg_content2 + ", parent_fp=" + parent_fp + "]";
	}
	
}
