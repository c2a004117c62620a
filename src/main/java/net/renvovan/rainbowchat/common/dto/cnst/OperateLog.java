/*
 * Carries one operation-log record as string fields, with opr_type taking one of the string codes
 * "1" to "5" declared here.
 */
package net.renvovan.rainbowchat.common.dto.cnst;

/**
 * 系统操作日志实体类.
 */
public class OperateLog {

	public static final String OPERATE_LOG_TYPE_NEED_UPDATE = "1";// 通知有新版本可更新
	public static final String OPERATE_LOG_TYPE_LOGIN_FALIURE = "2";// 登录失败日志
	public static final String OPERATE_LOG_TYPE_LOGIN_SUCCESS = "3";// 登录认证日志
	public static final String OPERATE_LOG_TYPE_LOGOUT_IM_SERVER = "4";
	public static final String OPERATE_LOG_TYPE_LOGOUT_HTTP_LOGIN = "5";

	/**
	 * Left null by both constructors; only setLog_id assigns it.
	 */
	private String log_id;
	private String user_uid;
	private String opr_type;
	private String opr_desc;
	private String opr_bz;
	private String opr_content;
	/**
	 * Held as a string, so its time format is whatever the caller stores.
	 */
	private String opr_time;

	public OperateLog() {
	}

	/**
	 * Arguments arrive as type, user, content, unlike the field order; all three are String, so
	 * swapping the first two still compiles. opr_desc, opr_bz and opr_time stay null until their
	 * setters run.
	 */
	public OperateLog(String i_opr_type, String i_user_id, String i_content) {
		this.user_uid = i_user_id;
		this.opr_type = i_opr_type;
		this.opr_content = i_content;
	}

	public String getLog_id() {
		return log_id;
	}

	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}

	public String getUser_uid() {
		return user_uid;
	}

	public void setUser_uid(String user_uid) {
		this.user_uid = user_uid;
	}

	public String getOpr_type() {
		return opr_type;
	}

	public void setOpr_type(String opr_type) {
		this.opr_type = opr_type;
	}

	public String getOpr_desc() {
		return opr_desc;
	}

	public void setOpr_desc(String opr_desc) {
		this.opr_desc = opr_desc;
	}

	public String getOpr_bz() {
		return opr_bz;
	}

	public void setOpr_bz(String opr_bz) {
		this.opr_bz = opr_bz;
	}

	public String getOpr_content() {
		return opr_content;
	}

	public void setOpr_content(String opr_content) {
		this.opr_content = opr_content;
	}

	public String getOpr_time() {
		return opr_time;
	}

	public void setOpr_time(String opr_time) {
		this.opr_time = opr_time;
	}
}
