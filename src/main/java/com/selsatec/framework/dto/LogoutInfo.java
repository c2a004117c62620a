/*
 * Serializable holder of the three strings sent on logout: user id, device info and OS type. Each
 * stays null until its setter is called, and nothing checks them.
 */
package com.selsatec.framework.dto;

import java.io.Serializable;

/**
 * 注销时提交给服务端的信息。
 */
public class LogoutInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String uid = null;
	private String deviceInfo = null;
	private String osType = null;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}
}
