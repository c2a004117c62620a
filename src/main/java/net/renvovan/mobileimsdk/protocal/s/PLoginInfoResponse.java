/*
 * Parsed by Gson from an S_LOGIN_RESPONSE packet. The receiver branches only on code.
 */
package net.renvovan.mobileimsdk.protocal.s;

/**
 * 登录响应包的内容：code为0表示登录成功。
 */
public class PLoginInfoResponse
{
	private int code;

	public int getCode() {
		return code;
	}
}
