/*
 * Groups the records that one searchable content source matched for a keyword. The source is kept
 * beside its hits so each category's results travel together.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.model;

import com.daltavio.chat.android.rainbowchat.logic.search.content.SearchableContent;

import java.util.List;

/**
 * 分类搜索结果实体。
 *
 */
public class SearchResult {
	/**
	 * 载此搜索结果的搜索内容实现对象。
	 */
	private SearchableContent searchableContent;
	/**
	 * 搜索关键字匹配上的结果记录list.
	 */
	private List<Object> searchedResults;

	public SearchResult(SearchableContent searchableContent, List<Object> searchedResults) {
		this.searchableContent = searchableContent;
		this.searchedResults = searchedResults;
	}

	public SearchableContent getSearchableContent() {
		return searchableContent;
	}

	public void setSearchableContent(SearchableContent searchableContent) {
		this.searchableContent = searchableContent;
	}

	public List<Object> getSearchedResults() {
		return searchedResults;
	}

	public void setSearchedResults(List<Object> searchedResults) {
		this.searchedResults = searchedResults;
	}

	/**
	 * Returns 0 for a null list, so callers can count hits without a null check; for example, null
	 * gives 0 and a list of three gives 3.
	 */
	public int getSearchedResultsSize() {
		return this.searchedResults == null ? 0 : this.searchedResults.size();
	}
}
