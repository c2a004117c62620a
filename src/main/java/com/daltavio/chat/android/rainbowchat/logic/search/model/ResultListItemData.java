/*
 * Wraps one row of the search results list: a view type for the adapter, a flag for showing the
 * category header above the row, and the row's payload. The payload is kept as a plain Object so
 * rows of every kind can share one list.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.model;

/**
 * 搜索结果ListItem的数据实体。
 * 注意：此类不为业务实体的本质，而只是为方便RecycleView.Adapter数据处理而创建。
 *
 */
public class ResultListItemData {
	private int viewType;
	/**
	 * Starts at 0 and is never set by the constructor; only setParentViewType changes it.
	 */
	private int parentViewType = 0; 
	private boolean showCategory;
	private Object contentData;

	public ResultListItemData(int viewType, boolean showCategory, Object contentData) {
		this.viewType = viewType;
		this.showCategory = showCategory;
		this.contentData = contentData;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public int getParentViewType() {
		return parentViewType;
	}

	public void setParentViewType(int parentViewType) {
		this.parentViewType = parentViewType;
	}

	public boolean isShowCategory() {
		return showCategory;
	}

	public void setShowCategory(boolean showCategory) {
		this.showCategory = showCategory;
	}

	public Object getContentData() {
		return contentData;
	}

	public void setContentData(Object contentData) {
		this.contentData = contentData;
	}
}
