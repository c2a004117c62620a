/*
 * Downloads a file resumably on a background task. doInBackground resumes from the local file's
 * length using a Range header, streams the body into the file and publishes percentage progress as
 * it goes. It returns either the saved path or the caught exception, and onPostExecute routes that
 * to onPostExecute_onSuccess or onPostExecute_onException. Subclasses supply those two callbacks.
 * forceComplete calls the success callback directly without looking at the file.
 */
package com.daltavio.chat.android.rainbowchat.network.http;

import android.util.Log;

import com.selsatec.android.NewAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP下载大文件，支持断点续传：本地已有部分内容时，从已有长度处用Range请求接着下载。
 */
public class HttpBigFileDownloadHelper {
	private static final String TAG = HttpBigFileDownloadHelper.class.getSimpleName();

	/**
	 * One client is shared by every download task, so they all use the same timeouts and
	 * connection pool.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(30, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.build();

	/**
	 * 异步下载一个大文件。onPreExecute、onProgressUpdate（百分比）和onPostExecute_*在主线程中回调；
	 * 被cancel后不再回调，已下载的部分保留在本地以便续传。
	 */
	public abstract static class DownloadAsyncRoot extends NewAsyncTask<Object, Integer, Object> {
		protected String url;
		protected String savePath;
		protected long fileLength;

		/**
		 * @param savePath   要保存的完整文件路径
		 * @param fileLength 文件总长度（字节）
		 */
		public DownloadAsyncRoot(String url, String savePath, long fileLength) {
			this.url = url;
			this.savePath = savePath;
			this.fileLength = fileLength;
		}

		/**
		 * 文件已完整存在于本地时调用：不再下载，直接回调下载成功。
		 */
		public void forceComplete() {
			onPostExecute_onSuccess(savePath);
		}

		@Override
		protected Object doInBackground(Object... params) {
			File file = new File(savePath);
			try {
				File dir = file.getParentFile();
				if (dir != null)
					dir.mkdirs();
				// Example: fileLength 1000 with 400 bytes on disk requests bytes=400-. A file
				// already 1000 bytes or longer skips the request entirely and goes straight to the
				// length check.
				long done = file.exists() ? file.length() : 0;
				if (done < fileLength) {
					Request request = new Request.Builder().url(url).header("Range", "bytes=" + done + "-").get().build();
					try (Response response = CLIENT.newCall(request).execute()) {
						if (!response.isSuccessful())
							throw new Exception("HTTP " + response.code() + " when downloading " + url);
						// 服务端不支持Range时（返回200）只能从头下载
						if (response.code() != 206)
							done = 0;
						try (InputStream in = response.body().byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
							// setLength trims the file to done, which is 0 after a 200 reply, so a
							// full body overwrites from the start instead of being appended to
							// stale bytes.
							out.setLength(done);
							out.seek(done);
							byte[] buf = new byte[8192];
							int n;
							while ((n = in.read(buf)) != -1) {
								if (isCancelled())
									return null;
								out.write(buf, 0, n);
								done += n;
								// Progress is measured against fileLength; e.g. 400 of 1000 bytes
								// gives 40. This loop runs only when fileLength exceeds the
								// starting length, so the divisor is positive.
								publishProgress((int) (done * 100 / fileLength));
							}
						}
					}
				}
				// Catches a body that was too short, and one that was too long. A partial file
				// stays on disk, so the next run resumes from its length.
				if (file.length() != fileLength)
					throw new Exception("下载的文件长度" + file.length() + "与应有的长度" + fileLength + "不一致");
				return savePath;
			} catch (Exception e) {
				Log.w(TAG, "下载文件" + url + "失败：" + e.getMessage(), e);
				// The exception is returned rather than thrown, so onPostExecute can tell failure
				// from success by the result's type.
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result instanceof Exception)
				onPostExecute_onException((Exception) result);
			else
				onPostExecute_onSuccess((String) result);
		}

		protected abstract void onPostExecute_onSuccess(String filePath);

		protected abstract void onPostExecute_onException(Exception e);
	}
}
