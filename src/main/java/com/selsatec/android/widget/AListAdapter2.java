/*
 * A BaseAdapter base whose data list comes from the subclass's createListData on first access and
 * is then cached. Count and items read that list, and each item id is simply its position.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表Adapter的基类：数据集由子类的createListData()提供（首次用到时才创建，这样子类可以在
 * 自己的构造方法中准备好数据源），getView由子类实现。
 *
 * @param <T> 列表项数据类型
 */
public abstract class AListAdapter2<T> extends BaseAdapter {
	protected Activity context;
	protected LayoutInflater layoutInflater;
	/** 列表项布局资源id，-1表示不使用统一的布局（由子类的getView自行决定） */
	protected int itemResId;

	private ArrayList<T> listData = null;

	public AListAdapter2(Activity context, int itemResId) {
		this.context = context;
		this.itemResId = itemResId;
		// The inflater is taken once from the Activity and reused by subclasses.
		this.layoutInflater = context.getLayoutInflater();
	}

	/**
	 * 创建本列表的数据集。
	 */
	protected abstract ArrayList<T> createListData();

	protected ArrayList<T> getListData() {
		// The list is created once and kept, so later changes must be made to it in place,
		// followed by notifyDataSetChanged, for the view to refresh.
		if (listData == null)
			listData = createListData();
		return listData;
	}

	@Override
	public int getCount() {
		return getListData().size();
	}

	@Override
	public T getItem(int position) {
		return getListData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Context getContext() {
		return context;
	}
}
