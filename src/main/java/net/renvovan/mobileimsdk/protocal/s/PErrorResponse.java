/*
 * Filled by Gson from an S_ERROR packet's content. It has only getters.
 */
package net.renvovan.mobileimsdk.protocal.s;

/**
 * 错误包的内容。
 */
public class PErrorResponse
{
	private int errorCode;
	private String errorMsg;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
