package net.renvovan.mobileimsdk.protocal;

/**
 * 数据包的type值（见 stubs/server/README.md 中的“IM wire format”）。
 */
public interface ProtocolType
{
	/** 客户端发出：登录 */
	int C_LOGIN = 0;
	/** 客户端发出：心跳 */
	int C_KEEP_ALIVE = 1;
	/** 双向：通用数据 */
	int COMMON_DATA = 2;
	/** 客户端发出：退出登录 */
	int C_LOGOUT = 3;
	/** 双向：QoS应答，dataContent为被应答包的指纹 */
	int RECEIVED = 4;
	/** 服务端发出：登录响应 */
	int S_LOGIN_RESPONSE = 50;
	/** 服务端发出：心跳响应 */
	int S_KEEP_ALIVE_RESPONSE = 51;
	/** 服务端发出：错误信息 */
	int S_ERROR = 52;
	/** 服务端发出：被踢 */
	int S_KICKOUT = 54;
}
