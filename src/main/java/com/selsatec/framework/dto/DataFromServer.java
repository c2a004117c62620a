package com.selsatec.framework.dto;

import java.io.Serializable;

/**
 * Response envelope from the server, the twin of {@link DataFromClient}: a success flag and the
 * return value (usually JSON text that the caller parses itself).
 */
public class DataFromServer implements Serializable {
	private static final long serialVersionUID = 1L;

	protected boolean success = false;
	protected Object returnValue = null;

	/**
	 * 构造一个表示失败的返回对象（请求异常等无法得到服务端结果时使用）。
	 */
	public static DataFromServer createDefaultFailed() {
		DataFromServer dfs = new DataFromServer();
		dfs.setSuccess(false);
		return dfs;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Object getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(Object returnValue) {
		this.returnValue = returnValue;
	}
}
