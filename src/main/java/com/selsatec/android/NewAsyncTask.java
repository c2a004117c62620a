/*
 * Runs doInBackground on a shared cached thread pool inside a FutureTask, whose done hook posts
 * the result to a main-looper Handler for onPostExecute. publishProgress posts onProgressUpdate
 * the same way. A volatile cancelled flag suppresses both kinds of post once cancel is called.
 * execute runs onPreExecute synchronously on the caller's thread before queuing the work.
 */
package com.selsatec.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 与android.os.AsyncTask用法一致的异步任务：doInBackground在线程池中执行，onPreExecute在调用
 * execute的线程执行，onProgressUpdate和onPostExecute在主线程执行。任务被cancel后不再回调
 * onPostExecute和onProgressUpdate。
 *
 * @param <Params>   execute时传入的参数类型
 * @param <Progress> 进度类型
 * @param <Result>   后台执行结果类型
 */
public abstract class NewAsyncTask<Params, Progress, Result> {
	/**
	 * A cached pool creates threads as concurrent tasks need them and reuses idle ones.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private volatile boolean cancelled = false;
	private FutureTask<Result> future = null;

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	@SafeVarargs
	public final NewAsyncTask<Params, Progress, Result> execute(final Params... params) {
		onPreExecute();
		future = new FutureTask<Result>(() -> doInBackground(params)) {
			@Override
			protected void done() {
				try {
					// get does not block here, because done runs only after the task has finished.
					final Result result = get();
					MAIN_HANDLER.post(() -> {
						// Checked again on the main thread, since cancel can happen between
						// posting and running.
						if (!cancelled)
							onPostExecute(result);
					});
				} catch (CancellationException | InterruptedException e) {
					// 已被取消，不再回调
				} catch (ExecutionException e) {
					// The background failure is rethrown, wrapped, on the pool thread that ran the
					// task, not on the main thread.
					throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
				}
			}
		};
		EXECUTOR.execute(future);
		return this;
	}

	/**
	 * 在doInBackground中调用，将进度交给主线程的onProgressUpdate。
	 */
	@SafeVarargs
	protected final void publishProgress(final Progress... values) {
		if (!cancelled)
			MAIN_HANDLER.post(() -> onProgressUpdate(values));
	}

	/**
	 * 取消任务。
	 *
	 * @param mayInterruptIfRunning 是否中断正在执行doInBackground的线程
	 * @return 取消成功时返回true（任务尚未执行完）
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		// Returns false when execute was never called or the task already finished, but the flag
		// is set either way, so pending callbacks are dropped.
		return future != null && future.cancel(mayInterruptIfRunning);
	}

	public final boolean isCancelled() {
		return cancelled;
	}
}
