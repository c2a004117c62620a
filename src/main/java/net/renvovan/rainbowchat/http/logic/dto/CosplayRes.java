/*
 * Serializable bean holding one file resource's metadata: id, name, raw and readable size, flag
 * type, download count, time, cover and file paths, status and res_bz, all kept as strings with
 * plain accessors.
 */
package net.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it, and instances serialized before the change fail to deserialize.
 */
public class CosplayRes implements Serializable{
	
	/** 文件ID */
	private String res_id;
	
	/** 文件名称 */
	private String res_name;
	
	/** 文件大小 */
	private String res_size;
	
	/** 文件大小（便于阅读的格式） */
	private String res_human_size;
	
	/** 标识类型 */
	private String flag_type;
	
	/** 下载次数 */
	private String download_count;
	
	/** 创建或编辑时间 */
	private String create_time;
	
	/*** 封面图片地址 */
	private String cover_pic_path;
	
	/*** 文件地址 */
	private String res_path;
	
	/*** 状态 */
	private String res_status;
	
	/*** 属性描述 */
	private String res_bz;
	
	public String getRes_id() {
		return res_id;
	}

	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}

	public String getRes_name() {
		return res_name;
	}

	public void setRes_name(String res_name) {
		this.res_name = res_name;
	}

	public String getRes_human_size() {
		return res_human_size;
	}

	public void setRes_human_size(String res_human_size) {
		this.res_human_size = res_human_size;
	}

	/**
	 * Returns the stored size text as it is; res_human_size is set separately, and neither value
	 * is computed from the other here.
	 */
	public String getRes_size() {
		return res_size;
	}

	public void setRes_size(String res_size) {
		this.res_size = res_size;
	}

	public String getFlag_type() {
		return flag_type;
	}

	public void setFlag_type(String flag_type) {
		this.flag_type = flag_type;
	}

	/**
	 * The count is a string, so callers must parse it and handle null or non-numeric text before
	 * doing arithmetic.
	 */
	public String getDownload_count() {
		return download_count;
	}

	public void setDownload_count(String download_count) {
		this.download_count = download_count;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCover_pic_path() {
		return cover_pic_path;
	}
	
	public void setCover_pic_path(String cover_pic_path) {
		this.cover_pic_path = cover_pic_path;
	}

	public String getRes_path() {
		return res_path;
	}

	public void setRes_path(String res_path) {
		this.res_path = res_path;
	}

	public String getRes_status() {
		return res_status;
	}

	public void setRes_status(String res_status) {
		this.res_status = res_status;
	}

	public String getRes_bz() {
		return res_bz;
	}

	public void setRes_bz(String res_bz) {
		this.res_bz = res_bz;
	}
}
