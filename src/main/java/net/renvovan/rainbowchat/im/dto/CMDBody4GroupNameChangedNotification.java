/*
 * Holds a group-rename notice: the group id, the group's new name and the text shown in the group
 * chat. Nothing in this class sets the fields, and toString lists all three.
 */
package net.renvovan.rainbowchat.im.dto;

/**
 * 群名被修改的通知（typeu 51）。
 */
public class CMDBody4GroupNameChangedNotification
{
	private String gid;
	private String nnewGroupName;
	/** 显示在群聊界面里的通知语 */
	private String notificationContent;

	public String getGid() {
		return gid;
	}

	public String getNnewGroupName() {
		return nnewGroupName;
	}

	public String getNotificationContent() {
		return notificationContent;
	}

	@Override
	public String toString()
	{
		return "CMDBody4GroupNameChangedNotification[gid=" + gid + ", nnewGroupName=" + nnewGroupName + ", notificationContent=" + notificationContent + "]";
	}
}
