/*
 * Keeps an ordered list of java.util.Observer callbacks: add and remove change it, ignoring null
 * with a warning, and notifyAll calls each one's update in insertion order with the same argument.
 */
package com.selsatec.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 对Observer的维护（统一的add、remove和notifyObservers操作）
 * 
 *
 */
public class Observers {

	private static final String TAG = "Observers";

	/**
	 * Duplicates are allowed, so an observer added twice is called twice and remove drops only one
	 * occurrence.
	 */
	private final List<Observer> observers = new ArrayList<Observer>();

	/**
	 * 将Observer加入监听集合中，o为null时仅记录警告。
	 * 
	 * @param o
	 */
	public void add(Observer o) {
		if (o != null)
			this.observers.add(o);
		else
			Log.w(TAG, "无效的参数，o=null！");
	}

	/**
	 * 将Observer从监听集合中移除，o为null时仅记录警告。
	 * 
	 * @param o
	 */
	public void remove(Observer o) {
		if (o != null)
			this.observers.remove(o);
		else
			Log.w(TAG, "无效的参数，o=null！");
	}

	/***
	 * 调用所有已添加到observers中的监听者的update回调函数并将参数arg传入update回调函数。
	 * 
	 * @param arg
	 */
	public void notifyAll(Object arg) {
		// 逐个通知
		for (Observer o : this.observers) {
			if (o != null)
				o.update(null, arg);
		}
	}

	public void clear() {
		this.observers.clear();
	}

	public List<Observer> getObservers() {
		return this.observers;
	}

}
