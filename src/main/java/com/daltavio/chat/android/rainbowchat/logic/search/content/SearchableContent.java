/*
 * Base class for one search category. Subclasses supply the query, view holder creation, binding
 * and click handling, while the final wrappers fix what runs around them: doSearch records the
 * keyword before delegating so later binds and clicks see it, and both click wrappers hide the
 * soft keyboard first. showAllResult decides whether the list caps the category at
 * RESULT_LIST_ITEM_DEFAULT_SHOW_COUNT rows plus a "see more" row.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.content;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;

import java.util.List;

public abstract class SearchableContent<R, V extends RecyclerView.ViewHolder> {
    /**
     * Rows shown per category before a "see more" row.
     */
    public static final int RESULT_LIST_ITEM_DEFAULT_SHOW_COUNT = 3;
    /**
     * Stays null until the first doSearch call; subclasses read it when binding and on clicks.
     */
    protected String currentKeyword = null;
    protected boolean showAllResult = false;

    public final void doClick(Fragment fragment, V viewHolder, View clickedView, R data) {
        KeyboardUtils.hideSoftInput(clickedView);
        this.doClickImpl(fragment, viewHolder, clickedView, data);
    }

    public final void doClickMore(Fragment fragment, View clickedView) {
        KeyboardUtils.hideSoftInput(clickedView);
        this.doClickMoreImpl(fragment, clickedView);
    }

    public final List<R> doSearch(String k, boolean showAllResult) {
        this.currentKeyword = k;
        return this.doSearchImpl(k, showAllResult);
    }

    public abstract V onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType);

    public abstract void onBind(Fragment fragment, V viewHolder, R data, boolean showCategory);

    public abstract void doClickImpl(Fragment fragment, V viewHolder, View clickedView, R data);

    public abstract void doClickMoreImpl(Fragment fragment, View clickedView);

    public abstract List<R> doSearchImpl(String k, boolean showAllResult);

    public abstract String getCategory();

    /**
     * The adapter keys modules by this value and reserves 1 for "see more" rows, so each category
     * must return a distinct value other than 1.
     */
    public abstract int getViewType();

    public boolean isShowAllResult() {
        return this.showAllResult;
    }

    public void setShowAllResult(boolean showAllResult) {
        this.showAllResult = showAllResult;
    }
}
