/*
 * Shows the search results. Each keyword and the module list are forwarded to the ViewModel. Every
 * category result that arrives through LiveData is appended to a lazily created adapter, and the
 * screen switches between the result list, a "no data" panel and a hint text. doSearch clears old
 * rows first so the categories of two keywords never mix, and clearResult returns to the hint
 * state. initViews must have run before doSearch, since it creates the ViewModel and finds the
 * views.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.logic.search.content.SearchableContent;
import com.daltavio.chat.android.rainbowchat.logic.search.model.SearchResult;
import com.selsatec.android.widget.BaseFragment;
import com.selsatec.epc.common.util.CommonUtils;

import java.util.List;

public class SearchImplFragment extends BaseFragment {
    private DataSourceViewModel dataSourceViewModel;
    private SearchResultListAdapter resultListAdapter;
    private RecyclerView resultListView;
    private LinearLayoutCompat noDataLinearLayout;
    private TextView hintTextView;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.search_result_fragment, container, false);
        // Scoped to this fragment, so the search thread and the pending keyword survive
        // configuration changes.
        this.dataSourceViewModel = new ViewModelProvider(this).get(DataSourceViewModel.class);
        // The observer is tied to the fragment's view lifecycle. Each value is one category's
        // result, or null for "nothing found".
        this.dataSourceViewModel.getResultLiveData().observe(this.getViewLifecycleOwner(), this::onSearchComplete);
        this.resultListView = view.findViewById(com.daltavio.chat.module_base.R.id.recyclerView);
        this.noDataLinearLayout = view.findViewById(R.id.nodata_linearlayout);
        this.hintTextView = view.findViewById(R.id.msg_chat_input_hint);
        return view;
    }

    @Override
    protected void initListeners() {
        // Any scroll state change hides the keyboard so it does not cover the results.
        this.resultListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                KeyboardUtils.hideSoftInput(SearchImplFragment.this.getActivity());
            }
        });
    }

    public void doSearch(String k, List<SearchableContent> mdoules) {
        if (this.resultListAdapter != null) {
            this.resultListAdapter.clearResult();
        }
        // The hint is hidden as soon as a search starts; results or the no-data panel replace it.
        this.hintTextView.setVisibility(View.GONE);
        this.dataSourceViewModel.doSearch(k, mdoules);
    }

    private void onSearchComplete(SearchResult result) {
        // A null value, which the ViewModel sends only when no module matched, shows the no-data
        // panel; any non-empty value shows the list.
        if (result != null && result.getSearchedResults().size() > 0) {
            this.resultListView.setVisibility(View.VISIBLE);
            this.noDataLinearLayout.setVisibility(View.GONE);
            // The adapter and layout manager are created once, on the first hit, and reused
            // afterwards.
            if (this.resultListAdapter == null) {
                this.resultListAdapter = new SearchResultListAdapter(this);
                this.resultListView.setAdapter(this.resultListAdapter);
                this.resultListView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            }
            // Results append: for example, contacts then chat history arrive as two calls and
            // stack in that order.
            this.resultListAdapter.addSearchResult(result);
        } else {
            this.resultListView.setVisibility(View.GONE);
            this.noDataLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    public void clearResult() {
        if (this.resultListAdapter != null) {
            this.resultListAdapter.clearResult();
        }
        this.hintTextView.setVisibility(View.VISIBLE);
        this.noDataLinearLayout.setVisibility(View.GONE);
        this.resultListView.setVisibility(View.GONE);
    }

    public void updateHint(String hint) {
        // The hint is hidden whenever CommonUtils.isEmail accepts the text, and shown otherwise.
        this.hintTextView.setVisibility(CommonUtils.isEmail(hint) ? View.GONE : View.VISIBLE);
        this.hintTextView.setText(hint);
    }
}
