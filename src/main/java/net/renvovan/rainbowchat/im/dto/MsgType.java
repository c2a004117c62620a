package net.renvovan.rainbowchat.im.dto;

/**
 * 聊天消息内容类型（消息体的ty）。
 * ChattingListItemTypeManager 按声明顺序反射读取这些常量。
 */
public interface MsgType
{
	/** 文字 */
	int TYPE_TEXT = 0;
	/** 图片 */
	int TYPE_IMAGE = 1;
	/** 语音 */
	int TYPE_VOICE = 2;
	/** @提醒文字 */
	int TYPE_TEXT_AIT = 3;
	/** 文件 */
	int TYPE_FILE = 5;
	/** 短视频 */
	int TYPE_SHORTVIDEO = 6;
	/** 名片 */
	int TYPE_CONTACT = 7;
	/** 位置 */
	int TYPE_LOCATION = 8;
	/** 音视频通话记录 */
	int TYPE_CALL = 10;
	/** 自定义透传指令（不保存、不显示） */
	int TYPE_CUSTOM = 11;
	/** 群公告 */
	int TYPE_NOTICE = 12;
	/** 合并转发 */
	int TYPE_MERGE_FORWARD = 13;
	/** 逐条转发（收到后拆成多条消息） */
	int TYPE_BATCH_FORWARD = 14;
	/** 系统信息 */
	int TYPE_SYSTEAM$INFO = 90;
	/** 撤回 */
	int TYPE_REVOKE = 91;
}
