/*
 * Parsed by Gson from an S_KICKOUT packet's content and passed unchanged to
 * ChatBaseEvent.onKickOut.
 */
package net.renvovan.mobileimsdk.protocal.s;

/**
 * 被踢包的内容：code（1 重复登录，2 服务端主动踢出）与原因说明。
 */
public class PKickoutInfo
{
	private int code;
	private String reason;

	public PKickoutInfo(int code, String reason)
	{
		this.code = code;
		this.reason = reason;
	}

	public int getCode() {
		return code;
	}

	public String getReason() {
		return reason;
	}
}
