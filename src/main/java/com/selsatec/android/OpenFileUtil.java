/*
 * Opens a local file in another app: it derives the MIME type from the extension, builds a content
 * URI through the app's FileProvider and launches an ACTION_VIEW chooser.
 */
package com.selsatec.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.selsatec.epc.common.file.FileHelper;

import java.io.File;

/**
 * 用系统中能处理该类型文件的应用打开本地文件。
 */
public class OpenFileUtil {

	/**
	 * 按文件扩展名确定MIME类型，通过本应用的FileProvider（authority为"包名.fileProvider"）把文件交给外部应用打开。
	 */
	public static void openFile(Context context, String filePath) {
		File file = new File(filePath);
		String ext = FileHelper.getFileExName(file.getName());
		// Lower-casing lets an upper-case extension such as "PDF" still be found in MimeTypeMap.
		String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		if (mime == null)
			mime = "*/*";
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, mime);
		// The read grant lets the receiving app open the content URI, and NEW_TASK allows starting
		// from a non-Activity context; the chooser intent needs NEW_TASK as well.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
