package com.daltavio.chat.android.rainbowchat.network.http.bigfile;

/**
 * Every callback is delivered on the main thread. chunck and chuncks are read at delivery, so they
 * can be later than the event that was sent. onError may repeat for a single failure.
 */
public interface BigFileUploadTaskListener 
{
	/**
	 * 上传中（完成1个文件块上传后回调一次）
	 * 
	 * @param fileName 本文件名（附带文件后缀，不是文件MD5值，如：doc.jpg）
	 * @param fileMd5 完整上传文件的MD5值
	 * @param filePath 本地文件路径
	 * @param percent 已完成上传的文件百分比
	 * @param chunck 当前的文件块序号
	 * @param chuncks 本文件总共多少个文件块
	 */
	public void onUploading(String fileName, String fileMd5, String filePath, int percent, int chunck, int chuncks);
	/**
	 * 上传暂停
	 * 
	 * @param fileName 本文件名（附带文件后缀，不是文件MD5值，如：doc.jpg）
	 * @param fileMd5 完整上传文件的MD5值
	 * @param filePath 本地文件路径
	 * @param chunck 当前的文件块序号
	 * @param chuncks 本文件总共多少个文件块
	 */
	public void onPause(String fileName, String fileMd5, String filePath, int chunck, int chuncks);
	/**
	 * 上传成功（完全成功上传，包括所有文件块）
	 * 
	 * @param fileName 本文件名（附带文件后缀，不是文件MD5值，如：doc.jpg）
	 * @param fileMd5 完整上传文件的MD5值
	 * @param filePath 本地文件路径
	 * @param chunck 当前的文件块序号
	 * @param chuncks 本文件总共多少个文件块
	 */
	public void onUploadSuccess(String fileName, String fileMd5, String filePath, int chunck, int chuncks);
	/**
	 * 上传异常
	 * 
	 * @param fileName 本文件名（附带文件后缀，不是文件MD5值，如：doc.jpg）
	 * @param fileMd5 完整上传文件的MD5值
	 * @param filePath 本地文件路径
	 * @param errorType 错误码（http response code，未取得时为0）
	 * @param chunck 当前的文件块序号
	 * @param chuncks 本文件总共多少个文件块
	 */
	public void onError(String fileName, String fileMd5, String filePath, int errorType, int chunck, int chuncks);
}
