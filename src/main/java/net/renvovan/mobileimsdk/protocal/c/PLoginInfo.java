/*
 * Login identity that Gson turns into the C_LOGIN packet's content and that ClientCoreSDK keeps
 * for automatic relogin. It cannot change after construction.
 */
package net.renvovan.mobileimsdk.protocal.c;

/**
 * 登录包的内容：用户id与token。
 */
public class PLoginInfo
{
	private String loginUserId;
	private String loginToken;

	public PLoginInfo(String loginUserId, String loginToken)
	{
		this.loginUserId = loginUserId;
		this.loginToken = loginToken;
	}

	public String getLoginUserId() {
		return loginUserId;
	}

	public String getLoginToken() {
		return loginToken;
	}
}
