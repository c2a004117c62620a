/*
 * Carries one client request as a mutable bean: two payload objects, numeric routing ids, a token,
 * a user id and a device code. Seven setters return the same instance, so a request can be built
 * in one chain starting from n(); setDoInput and setDevice return void and so end a chain.
 */
package com.selsatec.framework.dto;

import com.selsatec.epc.common.util.ESerializable;

public class DataFromClient implements ESerializable {
	private static final long serialVersionUID = 336408924788567851L;
	protected Object newData = null;// Insert || Update后是新数据，query action时为空
	protected Object oldData = null;// 修改条件
	/**
	 * doInput starts as true, and only setDoInput changes it.
	 */
	protected boolean doInput = true;

	/**
	 * Each id keeps -9999999 until its setter is called, so that number, not 0, is what an unset
	 * id reads as.
	 */
	protected int processorId = -9999999;// 用于通用processor
	protected int jobDispatchId = -9999999;
	protected int actionId = -9999999;
	protected String token = null;
	protected String userId = null;
	/**
	 * The unset device value is -1, not the ids' -9999999.
	 */
	protected int device = -1;

	/**
	 * Static shorthand for the no-argument constructor, so a chain can begin as
	 * DataFromClient.n().setActionId(...).
	 */
	public static DataFromClient n() {
		return new DataFromClient();
	}

	public Object getNewData() {
		return newData;
	}

	public DataFromClient setNewData(Object newData) {
		this.newData = newData;
		return this;
	}

	public Object getOldData() {
		return oldData;
	}

	public DataFromClient setOldData(Object oldData) {
		this.oldData = oldData;
		return this;
	}

	public int getProcessorId() {
		return processorId;
	}

	public DataFromClient setProcessorId(int processorId) {
		this.processorId = processorId;
		return this;
	}

	public int getJobDispatchId() {
		return jobDispatchId;
	}

	public DataFromClient setJobDispatchId(int jobDispatchId) {
		this.jobDispatchId = jobDispatchId;
		return this;
	}

	public int getActionId() {
		return actionId;
	}

	public DataFromClient setActionId(int actionId) {
		this.actionId = actionId;
		return this;
	}

	public boolean isDoInput() {
		return doInput;
	}

	/**
	 * Returns void, unlike most setters here, so it must be called as its own statement rather
	 * than inside a chain.
	 */
	public void setDoInput(boolean doInput) {
		this.doInput = doInput;
	}

	public String getToken() {
		return token;
	}

	public DataFromClient setToken(String token) {
		this.token = token;
		return this;
	}

	public String getUserId() {
		return userId;
	}

	public DataFromClient setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	public int getDevice() {
		return device;
	}

	public void setDevice(int device) {
		this.device = device;
	}

}
