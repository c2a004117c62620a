/*
 * Runs work either on a shared cached thread pool or on the Android main thread.
 */
package net.renvovan.mobileimsdk.android.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程池或主线程中执行任务。
 */
public class MBThreadPoolExecutor
{
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static void runInBackground(Runnable r)
	{
		pool.execute(r);
	}

	/**
	 * 已在主线程时直接执行，否则投递到主线程。
	 */
	public static void runOnMainThread(Runnable r)
	{
		// On the main thread the listener runs inline and returns before the caller continues.
		// From any other thread it is queued and runs later.
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			new Handler(Looper.getMainLooper()).post(r);
	}
}
