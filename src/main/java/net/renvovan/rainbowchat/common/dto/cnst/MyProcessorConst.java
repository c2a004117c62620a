package net.renvovan.rainbowchat.common.dto.cnst;

import com.selsatec.framework.dto.SysProcessorConst;

/**
 * 本系统自己对processor的定义.
 *
 */
public interface MyProcessorConst extends SysProcessorConst
{
	/** 通用业务逻辑处理器ID */
	public static final int PROCESSOR_LOGIC = 1008;
	
	/** A登录且启动更新检查的处理器ID */
	public static final int PROCESSOR_LOGIN$CHECKUPDATE_4A = 1009;
	
	/** A客户端软件升级检查的处理器ID */
	public static final int PROCESSOR_CHECK_UPDATE_4A = 1010;

	/** 二进制文件上传的处理器ID */
	public static final int PROCESSOR_UPLOAD_BINARY = 1011;

	/** 发送礼物用的processorID. */
	public static final int PROCESSOR_GIFT = 1012;

	/** 登录的处理器ID */
	public static final int PROCESSOR_LOGIN_4ALL = 1013;
	/** 管理控制的处理器ID */
	public static final int PROCESSOR_ADMIN = 1014;

	/** 客户文件上传的处理器ID */
	public final static int PROCESSOR_FILE = 1015;
	
	/** 群聊的处理器ID */
	public final static int PROCESSOR_GROUP_CHAT = 1016;
	
	/** 获取七牛文件上传token的处理器ID */
	public final static int PROCESSOR_GET_QN_TOKEN = 1022;
}
