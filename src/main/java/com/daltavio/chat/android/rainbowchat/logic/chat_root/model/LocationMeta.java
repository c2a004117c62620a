/*
 * Holds a shared location: title, detailed description, latitude, longitude and the file name of a
 * map preview image. Instances are built empty and filled through setters, or parsed from JSON by
 * fromJSON through GsonUtils.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.model;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;

public class LocationMeta implements Serializable
{

	private String locationTitle;//位置标题
	private String locationContent;//位置详细的位置说明
	/**
	 * Primitive doubles, so coordinates absent from parsed JSON read as 0.0 rather than null.
	 */
	private double latitude;//纬度
	private double longitude;//经度
	private String preViewImgFileName;//预览地图图片的文件名


	/**
	 * The no-argument constructor gives Gson a plain way to create instances.
	 */
	public LocationMeta(){}


	public void setLocationTitle(String locationTitle) {
		this.locationTitle = locationTitle;
	}

	public void setLocationContent(String locationContent) {
		this.locationContent = locationContent;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLocationTitle() {
		return locationTitle;
	}

	public String getLocationContent() {
		return locationContent;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setPreViewImgFileName(String preViewImgFileName) {
		this.preViewImgFileName = preViewImgFileName;
	}

	public String getPreViewImgFileName() {
		return preViewImgFileName;
	}

	/**
	 * 不处理异常，由调用方自行处理。否则将本方法设计成
	 * 无返回值，意义就不大了，因为不好精确地判断异常
	 * 究竟出现在哪里。
	 */
	public static LocationMeta fromJSON(String text)
	{
		return GsonUtils.fromJson(text, LocationMeta.class);
	}
}
