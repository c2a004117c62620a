/*
 * Downloads a file over HTTP with OkHttp on a background task. DownloadAsyncRoot.doInBackground
 * resolves the target file, and download streams the body into it, reporting whole-percent
 * progress and checking for cancellation. onPostExecute then sends either the saved path or the
 * caught exception to the subclass's abstract callbacks on the main thread. One shared client,
 * with a 30s connect and a 60s read timeout, serves every download.
 */
package com.selsatec.android;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP下载小文件（语音、图片、短视频等）的工具类。
 */
public class HttpFileDownloadHelper {
	private static final String TAG = HttpFileDownloadHelper.class.getSimpleName();

	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(30, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.build();

	/**
	 * 确定下载文件的保存位置：savePath是已存在的目录时，保存到该目录下并以url中的文件名命名，
	 * 否则savePath就是要保存的完整文件路径。
	 */
	static File resolveSaveFile(String url, String savePath) {
		File f = new File(savePath);
		// isDirectory is false for a path that does not exist yet, so such a path is used as the
		// full file path.
		if (f.isDirectory()) {
			String name = url;
			int q = name.indexOf('?');
			if (q >= 0)
				name = name.substring(0, q);
			name = name.substring(name.lastIndexOf('/') + 1);
			f = new File(f, name);
		}
		return f;
	}

	/**
	 * 下载到文件（覆盖已有内容），下载过程中通过task的publishProgress报告百分比进度。
	 * 下载失败时删除未完成的文件。
	 */
	private static void download(DownloadAsyncRoot task, String url, File saveFile) throws Exception {
		Request request = new Request.Builder().url(url).get().build();
		try (Response response = CLIENT.newCall(request).execute()) {
			// Any non-2xx response becomes an exception, so the catch below removes the file and
			// the task reports failure.
			if (!response.isSuccessful())
				throw new Exception("HTTP " + response.code() + " when downloading " + url);
			ResponseBody body = response.body();
			// contentLength is -1 when the server sends no length, and then no progress is
			// reported.
			long total = body.contentLength();
			File dir = saveFile.getParentFile();
			if (dir != null)
				dir.mkdirs();
			try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(saveFile)) {
				byte[] buf = new byte[8192];
				long done = 0;
				int lastProgress = -1;
				int n;
				while ((n = in.read(buf)) != -1) {
					// Cancellation is checked after each chunk is read and before it is written,
					// so a cancel stops the copy within one 8 KB block.
					if (task.isCancelled())
						throw new Exception("download cancelled: " + url);
					out.write(buf, 0, n);
					done += n;
					if (total > 0) {
						// done * 100 is computed as a long, so large files cannot overflow it;
						// 4096 of 10000 bytes gives 40.
						int progress = (int) (done * 100 / total);
						// Only changed values are posted, so at most 101 progress updates reach
						// the main thread.
						if (progress != lastProgress) {
							lastProgress = progress;
							task.reportProgress(progress);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, cancellation included, deletes the partial or empty file before
			// rethrowing.
			saveFile.delete();
			throw e;
		}
	}

	/**
	 * 异步下载一个文件。onPreExecute、publishProgress(int)和onPostExecute_*都在主线程中回调。
	 */
	public abstract static class DownloadAsyncRoot extends NewAsyncTask<Object, Integer, Object> {
		protected Context context;
		protected String url;
		protected String savePath;

		/**
		 * @param savePath 保存目录（已存在的目录，文件名取自url），或要保存的完整文件路径
		 */
		public DownloadAsyncRoot(Context context, String url, String savePath) {
			this.context = context;
			this.url = url;
			this.savePath = savePath;
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				File saveFile = resolveSaveFile(url, savePath);
				download(this, url, saveFile);
				// The absolute path is the success result and an Exception object the failure
				// result; onPostExecute tells them apart with instanceof.
				return saveFile.getAbsolutePath();
			} catch (Exception e) {
				Log.w(TAG, "下载文件" + url + "失败：" + e.getMessage(), e);
				return e;
			}
		}

		void reportProgress(int progressOf100) {
			// The explicit array selects NewAsyncTask's varargs publishProgress, which posts to
			// the main thread unless cancelled. A bare int would bind to the abstract int overload
			// instead.
			publishProgress(new Integer[]{progressOf100});
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the main thread and passes the single value on to the subclass's int
			// callback.
			publishProgress((int) values[0]);
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result instanceof Exception)
				onPostExecute_onException((Exception) result);
			else
				onPostExecute_onSuccess((String) result);
		}

		/**
		 * 下载进度（0~100）。
		 */
		protected abstract void publishProgress(int progressOf100);

		/**
		 * @param fileSavedPath 下载完成的文件的完整路径
		 */
		protected abstract void onPostExecute_onSuccess(String fileSavedPath);

		protected abstract void onPostExecute_onException(Exception exception);
	}
}
