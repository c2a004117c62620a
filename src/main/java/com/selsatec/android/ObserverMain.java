/*
 * Delivers every notification to updateInMain on the main thread: directly when update is already
 * on it, and otherwise by posting to a main-looper Handler.
 */
package com.selsatec.android;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;
import java.util.Observer;

/**
 * 在主线程中收到通知的观察者：无论update在哪个线程被调用，{@link #updateInMain}都在主线程执行，
 * 所以可以直接操作UI。
 */
public abstract class ObserverMain implements Observer {
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	@Override
	public final void update(final Observable observable, final Object data) {
		// On the main thread, delivery is synchronous; from any other thread, updateInMain runs
		// later, after update has returned.
		if (Looper.myLooper() == Looper.getMainLooper())
			updateInMain(observable, data);
		else
			MAIN_HANDLER.post(() -> updateInMain(observable, data));
	}

	/**
	 * 在主线程中处理通知。
	 */
	protected abstract void updateInMain(Observable observable, Object data);
}
