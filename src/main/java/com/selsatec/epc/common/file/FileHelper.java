/*
 * Splits a file name at its last dot into extension and base name, and deletes a path only when it
 * is a regular file.
 */
package com.selsatec.epc.common.file;

import java.io.File;

/**
 * 文件及文件名相关的工具方法。
 */
public class FileHelper {

	/**
	 * 取文件扩展名（不含"."），如"a.b.txt"返回"txt"；没有扩展名时返回null。
	 */
	public static String getFileExName(String fileName) {
		if (fileName == null)
			return null;
		int dot = fileName.lastIndexOf('.');
		// A dot before the last slash belongs to a directory, so "dir.v1/readme" has no extension.
		if (dot < 0 || dot < fileName.lastIndexOf('/'))
			return null;
		// A trailing dot gives an empty extension: "a." returns "".
		return fileName.substring(dot + 1);
	}

	/**
	 * 去掉扩展名后的文件名，如"a.b.txt"返回"a.b"；没有扩展名时原样返回。
	 */
	public static String getFileNameWithoutExt(String fileName) {
		if (fileName == null)
			return null;
		int dot = fileName.lastIndexOf('.');
		if (dot < 0 || dot < fileName.lastIndexOf('/'))
			return fileName;
		return fileName.substring(0, dot);
	}

	/**
	 * 删除文件。
	 *
	 * @return 文件存在并删除成功时返回true
	 */
	public static boolean deleteFile(String filePath) {
		File f = new File(filePath);
		// Directories and missing paths return false without any delete attempt.
		return f.isFile() && f.delete();
	}
}
