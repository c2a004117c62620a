/*
 * Defines the integer codes that tag the type of user-defined data in protocol messages. Values
 * are sparse, from 1 to 51 plus 101, 103 and 105, so numbers such as 4, 6 or 52 are unused here,
 * and a new code must avoid every value already taken. As compile-time constants they are inlined
 * into the classes that read them, so changing a value means recompiling those classes too.
 */
package net.renvovan.rainbowchat.common.dto.cnst;

/**
 * 通讯协议中用户自定义数据的数据类型字段说明.
 */
public interface UserProtocolsType
{
	/** 在线通知* */
	public final static int MT01_OF_ONLINE_NOTIFICATION = 1;
	/** 离线通知* */
	public final static int MT02_OF_OFFLINE_NOTIFICATION = 2;
	/** 聊天信息-普通聊天消息* */
	public final static int MT03_OF_CHATTING_MESSAGE = 3;
	/** 添加好友请求(从下至上) */
	public final static int MT05_OF_ADD_FRIEND_REQUEST_A$TO$SERVER = 5;
	/** 添加好友请求中间层通知 */
	public final static int MT07_OF_ADD_FRIEND_REQUEST_INFO_SERVER$TO$B = 7;
	/** 添加好友请求处理请求（从下到上） */
	public final static int MT08_OF_PROCESS_ADD$FRIEND$REQ_B$TO$SERVER_AGREE = 8;
	/** 添加好友请求处理结果通知（从上到下） */
	public final static int MT10_OF_PROCESS_ADD$FRIEND$REQ_FRIEND$INFO$SERVER$TO$CLIENT = 10;

	/** 好友视频语音聊天请求 */
	public final static int MT17_OF_VIDEO$VOICE$REQUEST_REQUESTING$FROM$A = 17;

	/** 临时聊天信息-普通聊天消息(从下至上)* */
	public final static int MT42_OF_TEMP$CHAT$MSG_A$TO$SERVER = 42;
	/** 临时聊天信息-普通聊天消息(从上至下) */
	public final static int MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B = 43;

	/** 群聊信息-普通聊天消息(从下至上) */
	public final static int MT44_OF_GROUP$CHAT$MSG_A$TO$SERVER = 44;
	/** 群聊信息-普通聊天消息(从上至下) */
	public final static int MT45_OF_GROUP$CHAT$MSG_SERVER$TO$B = 45;

	/** 群通知: you are invited by（group manager or member） */
	public final static int MT46_OF_GROUP$SYSTEM_MYSELF$BE$INVITE_FROM$SERVER = 46;

	/** 群通知: group common info */
	public final static int MT47_OF_GROUP$SYSTEM_COMMON$INFO_FROM$SERVER = 47;

	/** 群通知：group has be dismissed */
	public final static int MT48_OF_GROUP$SYSTEM_DISMISSED_FROM$SERVER = 48;

	/** 群通知:you are kicked by */
	public final static int MT49_OF_GROUP$SYSTEM_YOU$BE$KICK_OUT_FROM$SERVER = 49;

	/** 群通知:someone removed */
	public final static int MT50_OF_GROUP$SYSTEM_SOMEONE$REMOVED_FROM$SERVER = 50;
	/** 群通知:group name change */
	public final static int MT51_OF_GROUP$SYSTEM_GROUP$NAME$CHANGED_FROM$SERVER = 51;

	/**
	 * These three names differ only in their number prefix, so code must tell them apart by value:
	 * 101, 103 or 105, which leaves 102 and 104 free.
	 */
	public final static int MT101_OF_FRIEND$CHAT$MSG_SERVER$TO$B = 101;
	public final static int MT103_OF_FRIEND$CHAT$MSG_SERVER$TO$B = 103;
	public final static int MT105_OF_FRIEND$CHAT$MSG_SERVER$TO$B = 105;

	/** 好友实时语音聊天请求 */
	public final static int MT31_OF_REAL$TIME$VOICE$REQUEST_REQUESTING$FROM$A = 31;

}
