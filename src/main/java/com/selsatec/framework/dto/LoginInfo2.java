/*
 * A serializable type with no fields, so an instance carries only its class.
 */
package com.selsatec.framework.dto;

import java.io.Serializable;

/**
 * 登录时提交给服务端的信息（HttpRestHelper.submitLoginToServer）。本项目中没有代码构造它，
 * 所以不含字段。
 */
public class LoginInfo2 implements Serializable {
	private static final long serialVersionUID = 1L;
}
