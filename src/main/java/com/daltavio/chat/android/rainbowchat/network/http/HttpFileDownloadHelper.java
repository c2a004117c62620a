package com.daltavio.chat.android.rainbowchat.network.http;

import android.content.Context;

/**
 * Name under which the Kotlin chat adapters use {@link com.selsatec.android.HttpFileDownloadHelper};
 * the download itself is done there.
 */
public class HttpFileDownloadHelper {

	public abstract static class DownloadAsyncRoot extends com.selsatec.android.HttpFileDownloadHelper.DownloadAsyncRoot {
		/**
		 * @param savePath 要保存的完整文件路径（或已存在的保存目录）
		 */
		public DownloadAsyncRoot(Context context, String url, String savePath) {
			super(context, url, savePath);
		}
	}
}
