/*
 * Provides the common search screen that concrete search activities reuse. onCreate reads three
 * intent extras, then wires the SearchInputView so each query goes to doSearch. It places a
 * SearchImplFragment in contentLayout and asks the subclass to fill searchableModules. Each module
 * receives the showAllResult flag, and the fragment's hint is set to the list of module
 * categories. A non-empty keyword extra is written into the input view on a posted message after
 * creation. Every search runs across all modules through the fragment, and an empty keyword clears
 * the results.
 */
package com.daltavio.chat.android.rainbowchat.logic.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.logic.search.content.SearchableContent;
import com.daltavio.chat.android.rainbowchat.logic.search.impl.SearchImplFragment;
import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.SearchInputView;
import com.selsatec.epc.common.util.CommonUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面Activity基类。
 *
 * 具体的实现类继承自它即可，如：SearchFriendsActivity、SearchGroupsActivity
 */
public abstract class AbstractSearchActivity extends BaseActivity {

    /**
     * Assigned in setupSearchFragment; doSearch and the posted hint update both rely on it being
     * set by then.
     */
    private SearchImplFragment searchImplFragment = null;
    /** SearchInputView是搜索入口 */
    private SearchInputView searchInputView = null;
    /**
     * Filled once by the subclass hook during onCreate, and the same list is passed to every
     * search.
     */
    private final List<SearchableContent> searchableModules = new ArrayList<>();

    protected String keywordFromIntent = null;
    protected boolean showAllResultFromIntent = false;
    protected boolean autoFocusFromIntent = true;

    /**
     * focusSearchView(false) both hides the soft keyboard and clears the input's focus when the
     * screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 隐藏掉软键盘
        focusSearchView(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the search input view, the QMUI top bar and the contentLayout
        // container, or the lookups below fail.
        setContentView(R.layout.search_activity);

        searchInputView = this.findViewById(R.id.search_input_toolbar_search_input_view);

        // 此toolbar为QMUITopBarLayout控件，左侧返回按钮点击即关闭界面
        QMUITopBarLayout topBar = this.findViewById(R.id.qmui_topbar_layout);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // Intent data must be read first: setupSearchView uses autoFocusFromIntent and
        // setupSearchableContents uses showAllResultFromIntent.
        this.initDataFromIntent();
        this.initViews();
    }

    private void initDataFromIntent() {
        this.keywordFromIntent = this.getIntent().getStringExtra("keyword");
        // Missing extras fall back to no keyword, showAllResult false and autoFocus true.
        this.showAllResultFromIntent = this.getIntent().getBooleanExtra("showAllResult", false);
        this.autoFocusFromIntent = this.getIntent().getBooleanExtra("autoFocusSearchInputView", true);
    }

    private void initViews() {
        this.setupSearchView();
        // The fragment has to exist before the modules are set up, because the posted hint update
        // dereferences searchImplFragment.
        this.setupSearchFragment();
        this.setupSearchableContents(this.searchableModules);
        lazyAutoSearch();
    }

    private void lazyAutoSearch() {
        // A null or empty keyword skips the automatic search entirely.
        if(!TextUtils.isEmpty(this.keywordFromIntent)) {
            // Posting defers setKeyword until the current onCreate message has finished on the
            // main thread.
            Handler handler = new Handler();
            handler.post(() ->{
                this.searchInputView.setKeyword(this.keywordFromIntent);
            });
        }
    }

    /**
     * 设置顶部的「搜索输入」界面<br>
     *     编写采用了方法引用风格<br>
     *     本方法功能:设置搜索界面顶栏输入框的监听器，以及设置搜索界面时是否弹出输入法
     */
    private void setupSearchView() {
        // Each query string from the input view is passed to doSearch.
        this.searchInputView.setOnQueryTextListener(this::doSearch);
        // 是否自动弹出输入法
        this.focusSearchView(this.autoFocusFromIntent);
    }

    /**
     * 设置搜索主界面时，替换 searchFragment
     */
    protected void setupSearchFragment() {
        // commit() is asynchronous, so the fragment is attached only when the main thread
        // processes the transaction.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentLayout, this.searchImplFragment = new SearchImplFragment())
                .commit();
    }

    /**
     * Runs the subclass hook, then gives each module the showAllResult flag and joins their
     * categories. For example, two modules with categories A and B produce the hint "支持搜索A、B"; a
     * single module gets no separator. An empty list leaves the hint unchanged.
     */
    protected final void setupSearchableContents(List<SearchableContent> searchableContents) {
        this.setupSearchableContentsImpl(searchableContents);

        if(searchableContents != null && searchableContents.size() > 0) {
            StringBuilder append = new StringBuilder();

            for(int i = 0; i < searchableContents.size(); ++i) {
                final SearchableContent sc = (SearchableContent)searchableContents.get(i);
                sc.setShowAllResult(this.showAllResultFromIntent);
                append.append(sc.getCategory());
                if (i != searchableContents.size() - 1) {
                    append.append("、");
                }
            }

            Handler handler = new Handler();
            handler.post(() -> {this.searchImplFragment.updateHint("支持搜索" + append);
            });
        }

    }

    /**
     * Subclasses add their modules to the given list, which is the searchableModules field.
     */
    protected abstract void setupSearchableContentsImpl(List<SearchableContent> list);

    protected void doSearch(String keyword) {
        // A non-empty keyword is searched in every module; an empty or null one clears the
        // fragment's results instead.
        if (!CommonUtils.isStringEmpty(keyword)) {
            this.searchImplFragment.doSearch(keyword, this.searchableModules);
        } else {
            this.searchImplFragment.clearResult();
        }

    }
    private void focusSearchView(boolean focus) {
        // Only false has an effect; with true the input view is left in its default focus state.
        if (!focus) {
            KeyboardUtils.hideSoftInput(this.self());
            this.searchInputView.getEditView().clearFocus();
        }

    }
}
