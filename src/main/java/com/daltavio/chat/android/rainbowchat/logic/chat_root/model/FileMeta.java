package com.daltavio.chat.android.rainbowchat.logic.chat_root.model;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;

/**
 * File payload, used for msgType 5 (file) and 6 (short video): the file name on the server, its
 * md5, its length in bytes and, on this device, the local path.
 */
public class FileMeta implements Serializable
{
	private String fileName;
	private String fileMd5;
	private long fileLength;
	private String filePath;

	public FileMeta(String fileName, String fileMd5, long fileLength, String filePath)
	{
		this.fileName = fileName;
		this.fileMd5 = fileMd5;
		this.fileLength = fileLength;
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileMd5() {
		return fileMd5;
	}

	public long getFileLength() {
		return fileLength;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Returns this meta, so the changed meta can be serialized in the same expression.
	 */
	public FileMeta setFilePath(String filePath) {
		this.filePath = filePath;
		return this;
	}

	/**
	 * 不处理异常，由调用方自行处理。
	 */
	public static FileMeta fromJSON(String text)
	{
		return GsonUtils.fromJson(text, FileMeta.class);
	}
}
