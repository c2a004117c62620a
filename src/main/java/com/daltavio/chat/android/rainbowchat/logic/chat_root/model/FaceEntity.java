/*
 * Mutable holder pairing a face's description and file name with the Drawable to display; the
 * no-argument constructor leaves all three null until the setters fill them.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class FaceEntity implements Serializable
{
	private String desc;
	private String fileName;
	private Drawable image;

	public FaceEntity(){

	}
	public FaceEntity(String desc, String fileName, Drawable image){
		this.desc = desc;
		this.fileName = fileName;
		this.image = image;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setImage(Drawable image) {
		this.image = image;
	}

	public Drawable getImage() {
		return image;
	}
}
