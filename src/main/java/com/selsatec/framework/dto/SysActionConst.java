/*
 * Names integer action codes as interface constants, which Java makes implicitly public, static
 * and final. Codes 0 to 5 and 12 get one name each, while codes 7 to 9 and 27 to 31 are each given
 * several names.
 */
package com.selsatec.framework.dto;

public interface SysActionConst {
	static final int ACTION_EDIT = 1;

	static final int ACTION_NEW = 0;

	static final int ACTION_REMOVE = 2;
	static final int ACTION_VERIFY = 3; // verify

	static final int ACTION_PRINT = 4;
	static final int ACTION_QUERY = 5;
	/**
	 * APPEND codes run 1 to 3 at 7 to 9 and 4 to 12 at 22 to 30, with no APPEND11, so 29 has no
	 * APPEND name.
	 */
	static final int ACTION_APPEND1 = 7;
	static final int ACTION_APPEND2 = 8;
	static final int ACTION_APPEND3 = 9;
	static final int ACTION_CANCEL_VERIFY = 12; // 取消审核/反审核

	static final int ACTION_MULTI_DEL = 19;
	static final int ACTION_MULTI_ADD = 20;
	static final int ACTION_MULTI_CHECK = 21;
	static final int ACTION_APPEND4 = 22;
	static final int ACTION_APPEND5 = 23;
	static final int ACTION_APPEND6 = 24;
	static final int ACTION_APPEND7 = 25;
	static final int ACTION_APPEND8 = 26;
	static final int ACTION_APPEND9 = 27;
	static final int ACTION_APPEND10 = 28;
	static final int ACTION_APPEND12 = 30;

	/**
	 * These repeat APPEND1's 7 and APPEND2's 8; two equal constants cannot both be case labels in
	 * one switch.
	 */
	static final int ACTION_GET_GROUP_NICKNAME = 7;
	static final int ACTION_GET_GROUP_INFO_TO_USER = 8;

	/**
	 * 27 is also APPEND9 and is shared with two more names below, so the number alone doesn't say
	 * which action was meant.
	 */
	static final int ACTION_GET_MINE_TEAM = 27;  //获取我的群组
	static final int ACTION_CREATE_ROOM = 27; //创建房间
	static final int ACTION_HOME_LIST = 28;

	static final int ACTION_EDIT_GROUP_NOTE = 27;

	static final int ACTION_ADD_USER_INVITE_CODE = 28; //绑定邀请码
	static final int ACTION_INVITE_CODE_USER = 29; //通过邀请码查找用户
	static final int ACTION_ADD_BLACK_LIST = 29; //把人拉进黑名单

	static final int ACTION_UPLOAD_CLIENT_ID = 27;//更新cid

	static final int ACTION_QUERY_CALL_STATUS = 29; //查询音视频通话状态

	/**
	 * 30 is also APPEND12 and REMOVE_BLACK_LIST; 31 is also GET_BLACK_LIST; 28 is also APPEND10,
	 * HOME_LIST and ADD_USER_INVITE_CODE.
	 */
	static final int ACTION_REFUSE_CALL = 30;  	//拒绝音视频电话

	static final int ACTION_CANCEL_CALL = 28;  	//取消音视频电话

	static final int ACTION_ANSWER_CALL = 31;  	//接听音视频电话

	static final int ACTION_REMOVE_BLACK_LIST = 30; //移出黑名单

	static final int ACTION_GET_BLACK_LIST = 31; //获取黑名单

	/**
	 * 32 to 34 each have only one name here.
	 */
	static final int ACTION_USER_IS_BLACK_LIST = 32; //查看与某人关系（是否在黑名单）

	static final int ACTION_VOICE_ANSWER_CALL = 33;  	//接听语音电话

	static final int ACTION_VOICE_NETWORK_EXCEPTION = 34;  	//语音通话中网络状态异常

}
