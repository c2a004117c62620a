/*
 * Wraps an ArrayList in a java.util.Observable so list edits made through its methods reach the
 * registered observers as an UpdateDataToObserver naming the kind of change and the item involved.
 * notifyObservers is overridden to set the changed flag first, so every notifying call is
 * delivered. Edits made directly on getDataList skip notification.
 */
package com.selsatec.android;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 可被观察的列表数据源：内部持有一个ArrayList，数据增删时以{@link UpdateDataToObserver}
 * 通知所有观察者（观察者收到的arg说明了变动的类型和变动的那条数据）。
 *
 * @param <T> 列表项类型
 */
public class ArrayListObservable<T> extends Observable {
	private final ArrayList<T> dataList = new ArrayList<T>();

	/**
	 * @return 原始数据列表（直接修改它不会通知观察者）
	 */
	public ArrayList<T> getDataList() {
		return dataList;
	}

	public T get(int index) {
		return dataList.get(index);
	}

	/**
	 * 在列表末尾加入一条数据，并通知观察者。
	 */
	public void add(T t) {
		dataList.add(t);
		// This single-argument add always notifies, unlike the index-based overloads, which take a
		// flag.
		notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.add, t));
	}

	/**
	 * 在指定位置插入一条数据。
	 *
	 * @param notifyObservers 是否通知观察者
	 */
	public void add(int index, T t, boolean notifyObservers) {
		dataList.add(index, t);
		if (notifyObservers)
			notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.add, t));
	}

	/**
	 * 删除指定位置的数据。
	 *
	 * @param notifyObservers 是否通知观察者
	 * @return 被删除的数据
	 */
	public T remove(int index, boolean notifyObservers) {
		// A bad index throws IndexOutOfBoundsException before any notification happens.
		T t = dataList.remove(index);
		if (notifyObservers)
			notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.remove, t));
		return t;
	}

	/**
	 * 清空列表。
	 *
	 * @param notifyObservers 是否通知观察者
	 */
	public void clear(boolean notifyObservers) {
		dataList.clear();
		if (notifyObservers)
			notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.clear, null));
	}

	public void removeObserver(Observer o) {
		deleteObserver(o);
	}

	/**
	 * 通知所有观察者（{@link Observable}只在setChanged()之后才会真正通知，这里每次都通知）。
	 */
	@Override
	public void notifyObservers(Object updateData) {
		// Observable.notifyObservers does nothing unless the changed flag is set, and it clears
		// the flag after delivering, so the flag is set on each call.
		setChanged();
		super.notifyObservers(updateData);
	}

	/**
	 * 数据变动的类型。unknowing表示不确定的变动（观察者应按需整体或单条刷新）。
	 */
	public enum UpdateTypeToObserver {
		add, remove, clear, unknowing
	}

	/**
	 * 通知观察者时传出的变动说明。
	 *
	 * @param <T> 变动数据的类型
	 */
	public static class UpdateDataToObserver<T> {
		private final UpdateTypeToObserver updateType;
		private final T extraData;

		public UpdateDataToObserver(UpdateTypeToObserver updateType, T extraData) {
			this.updateType = updateType;
			this.extraData = extraData;
		}

		public UpdateTypeToObserver getUpdateType() {
			return updateType;
		}

		/**
		 * @return 变动的那条数据，整体变动时为null
		 */
		public T getExtraData() {
			return extraData;
		}
	}
}
