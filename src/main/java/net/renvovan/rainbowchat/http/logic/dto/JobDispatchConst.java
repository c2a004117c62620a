package net.renvovan.rainbowchat.http.logic.dto;

/**
 * 根据HTTP请求的参数定义的功能分派ID常量.
 * 
 */
public interface JobDispatchConst
{
	// ******************************业务逻辑分发代码，开始 *******************************//
	/** HTTP请求的参数定义的分派ID:功能——注册 */
	public static final int LOGIC_REGISTER = 1;
	
	/** HTTP请求的参数定义的分派ID:功能——客户名册管理 */
	public static final int LOGIC_ROSTER = 2;
	
	/** HTTP请求的参数定义的分派ID:功能——人脉管理 */
	public static final int LOGIC_SNS = 3;
	
	/** HTTP请求的参数定义的分派ID:功能——消息 */
	public static final int LOGIC_MESSAGES = 4;
	
	/** HTTP请求的参数定义的分派ID:功能——删除好友 */
	public static final int LOGIC_DELETE$FRIEND = 5;
	// ******************************业务逻辑分发代码，结束 *******************************//
	
	//******************************个人业务逻辑分发代码，开始******************************//

	/** HTTP请求的参数定义的分派ID:功能——客户帐户管理 */
	public static final int LOGIC_MGR$PROFILE = 10;
	
	//******************************个人业务逻辑分发代码，结束******************************//
	
	public static final int LOGIC_GIFTANDSCORE = 21;
	
	/** HTTP请求的参数定义的分派ID:功能——消息推送 */
	public static final int LOGIC_MSG$PUSH = 22;
	
	/** HTTP请求的参数定义的分派ID:功能——文件管理 */
	public static final int LOGIC_FILE_MGR = 23;
	
	/** HTTP请求的参数定义的分派ID:功能——群基础管理 */
	public static final int LOGIC_GROUP_BASE_MGR = 24;
	
	/** HTTP请求的参数定义的分派ID:功能——群信息查询 */
	public static final int LOGIC_GROUP_QUERY_MGR = 25;
	
	/** HTTP请求的参数定义的分派ID:功能——基础信息查询 */
	public static final int LOGIC_COMMON_QUERY_MGR = 26;
}
