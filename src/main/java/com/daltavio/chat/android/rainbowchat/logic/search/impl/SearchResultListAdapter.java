/*
 * Flattens per-category search results into one RecyclerView list. Each category adds its rows,
 * capped at RESULT_LIST_ITEM_DEFAULT_SHOW_COUNT unless it shows all results, plus a "see more" row
 * when rows were cut. searchableContent4ViewType maps each category's view type to its module, so
 * creating, binding and clicking a row are delegated to the module that produced it. See-more rows
 * use type 1 and carry the owning module's type as parentViewType. Rows are only appended by
 * addSearchResult and dropped together by clearResult.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.logic.search.content.SearchableContent;
import com.daltavio.chat.android.rainbowchat.logic.search.model.ResultListItemData;
import com.daltavio.chat.android.rainbowchat.logic.search.model.SearchResult;
import com.daltavio.chat.android.rainbowchat.logic.search.viewholder.SeeMoreViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must differ from every module's getViewType value, or that module's rows would be built as
     * see-more rows.
     */
    public static final int VIEW_TYPE_SEE_MORE = 1;
    private final Fragment fragment;
    /**
     * A second result with the same view type replaces the entry and appends more rows under it.
     */
    private final HashMap<Integer, SearchableContent> searchableContent4ViewType = new HashMap<>();
    private final List<ResultListItemData> results = new ArrayList<>();

    public SearchResultListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void addSearchResult(SearchResult result) {
        if (result.getSearchedResults() != null && !result.getSearchedResults().isEmpty()) {
            // Example: with 4 rows already listed and a capped category holding 5 results, rows
            // 4–6 and a see-more row at 7 are added, so notifyItemRangeInserted(4, 4).
            int positionStart = this.results.size();
            int itemCount = 0;
            int viewType = result.getSearchableContent().getViewType();

            // The loop stops at the result size or, when not showing all, at the default count,
            // whichever comes first.
            for(int i = 0; i < result.getSearchedResultsSize() && (result.getSearchableContent().isShowAllResult() || i < SearchableContent.RESULT_LIST_ITEM_DEFAULT_SHOW_COUNT); ++i) {
                // The second argument is true only for the category's first row.
                boolean isFirst = i == 0;
                Object data = result.getSearchedResults().get(i);
                this.results.add(new ResultListItemData(viewType, isFirst, data));
                ++itemCount;
            }

            if (!result.getSearchableContent().isShowAllResult() && result.getSearchedResultsSize() > SearchableContent.RESULT_LIST_ITEM_DEFAULT_SHOW_COUNT) {
                // parentViewType lets binding and clicks find the owning module.
                ResultListItemData data = new ResultListItemData(VIEW_TYPE_SEE_MORE, false, null);
                data.setParentViewType(viewType);
                this.results.add(data);
                ++itemCount;
            }

            // The module is registered before notifying, because onCreateViewHolder looks it up by
            // the new view type.
            this.searchableContent4ViewType.put(viewType, result.getSearchableContent());
            this.notifyItemRangeInserted(positionStart, itemCount);
        } else {
            LogUtils.d("submitSearResult时，查询结果是空的，result.result=" + result.getSearchedResults());
        }

    }

    public void clearResult() {
        this.results.clear();
        this.searchableContent4ViewType.clear();
        // A full refresh, since every row disappears at once.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret;
        if (viewType == VIEW_TYPE_SEE_MORE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item_see_more, parent, false);
            ret = new SeeMoreViewHolder(itemView);
            this.setItemClickListener(ret, itemView);
        } else {
            // Relies on addSearchResult having registered this view type; the module builds and
            // inflates its own holder.
            SearchableContent m = this.searchableContent4ViewType.get(viewType);
            ret = m.onCreateViewHolder(this.fragment, parent, viewType);
            this.setItemClickListener(ret, ret.itemView);
        }

        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultListItemData dataItem = this.results.get(position);
        if (dataItem == null) {
            LogUtils.w("onBindViewHolder时，无效的position=" + position + "，通过它获取到的dataItem=null!");
        } else {
            int viewType;
            SearchableContent module;
            if (dataItem.getViewType() == VIEW_TYPE_SEE_MORE) {
                // A see-more row binds with the owning module's category label, found through
                // parentViewType.
                viewType = dataItem.getParentViewType();
                module = this.getContentType(viewType);
                if (module == null) {
                    LogUtils.w("onBindViewHolder时，无效的parentViewType=" + viewType + "，通过它获取到的parentModule=null!");
                    return;
                }

                SeeMoreViewHolder seeMoreViewHolder = (SeeMoreViewHolder) holder;
                seeMoreViewHolder.onBind(module.getCategory());
            } else {
                viewType = dataItem.getViewType();
                module = this.getContentType(viewType);
                if (module == null) {
                    LogUtils.w("onBindViewHolder时，无效的viewType=" + viewType + "，通过它获取到的module=null!");
                    return;
                }

                // Each row's data goes to its own module together with the show-category flag
                // stored in the row.
                module.onBind(this.fragment, holder, dataItem.getContentData(), dataItem.isShowCategory());
            }
        }

    }

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list report -1 instead of throwing.
        int viewType = -1;
        if (this.checkPositionValid(position)) {
            ResultListItemData dataItem = this.results.get(position);
            if (dataItem != null) {
                viewType = dataItem.getViewType();
            }
        } else {
            LogUtils.w("getItemViewType时，无效的position=" + position);
        }

        return viewType;
    }

    private void setItemClickListener(final RecyclerView.ViewHolder holder, View itemview) {
        itemview.setOnClickListener(view -> {
            // The position is read at click time, because holders are recycled and rows shift; a
            // holder no longer in the adapter gives -1, which fails the check below.
            int position = holder.getAbsoluteAdapterPosition();
            if (!checkPositionValid(position)) {
                LogUtils.w("processOnClick时，无效的position=" + position);
            } else {
                final ResultListItemData dataItem = results.get(position);
                if (dataItem == null) {
                    LogUtils.w("processOnClick时，无效的dataItem=" + dataItem);
                } else {
                    int viewType;
                    SearchableContent module;
                    // The holder's class decides the path: see-more clicks go to the parent
                    // module's doClickMore, and others to doClick with the row data.
                    if (holder instanceof SeeMoreViewHolder) {
                        viewType = dataItem.getParentViewType();
                        module = getContentType(viewType);
                        if (module == null) {
                            LogUtils.w("processOnClick时，无效的parentViewType=" + viewType + "，通过它获取到的module=null!");
                        } else {
                            module.doClickMore(fragment, view);
                        }
                    } else {
                        viewType = dataItem.getViewType();
                        module = getContentType(viewType);
                        if (module == null) {
                            LogUtils.w("processOnClick时，无效的viewType=" + viewType + "，通过它获取到的module=null!");
                        } else {
                            module.doClick(fragment, holder, view, dataItem.getContentData());
                        }
                    }
                }
            }
        });
    }

    private boolean checkPositionValid(int position) {
        // Valid range is 0 to size-1; for an empty list nothing passes.
        return position >= 0 && position <= this.results.size() - 1;
    }

    private SearchableContent getContentType(int viewType) {
        return this.searchableContent4ViewType.get(viewType);
    }

    /**
     * Returns the backing list itself, so changes made through it bypass the notify calls.
     */
    public List<ResultListItemData> getResults() {
        return this.results;
    }
}
