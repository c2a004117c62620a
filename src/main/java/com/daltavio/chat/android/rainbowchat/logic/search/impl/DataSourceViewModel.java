/*
 * Runs a search across every module on one background thread and publishes results to LiveData on
 * the main thread: one SearchResult per module that found something, or a single null when none
 * did. keyword holds the search in flight. A request repeating it is dropped, and a newer keyword
 * makes the running task stop publishing for the old one. The thread lives as long as the
 * ViewModel and is quit in onCleared.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.impl;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.LogUtils;
import com.daltavio.chat.android.rainbowchat.logic.search.content.SearchableContent;
import com.daltavio.chat.android.rainbowchat.logic.search.model.SearchResult;
import com.selsatec.epc.common.util.CommonUtils;

import java.util.List;

public class DataSourceViewModel extends ViewModel {
    private String keyword = null;
    private Handler backgroundHandler = null;
    /**
     * Handler() binds to the looper of the thread that builds the ViewModel; posting through it is
     * what moves setValue off the search thread.
     */
    private final Handler mainHandler = new Handler();
    private HandlerThread serialThread = null;
    private final MutableLiveData<SearchResult> resultLiveData = new MutableLiveData<SearchResult>();

    public DataSourceViewModel() {
        if (this.backgroundHandler == null) {
            // A single HandlerThread makes searches run strictly one after another, in the order
            // they were posted.
            this.serialThread = new HandlerThread("search");
            this.serialThread.start();
            this.backgroundHandler = new Handler(this.serialThread.getLooper());
        }

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        LogUtils.i("@@@@【搜索功能-DataSourceViewModel】onCleared被调用了！");
        if (this.serialThread != null) {
            this.serialThread.quit();
        }

    }

    public void doSearch(final String k, final List<SearchableContent> moduleList) {
        if (CommonUtils.isStringEmpty(k)) {
            LogUtils.w("无效的搜索关键字，k=null !");
        } else if (this.keyword != null && this.keyword.equals(k)) {
            LogUtils.w("重复的关键字搜索，本次搜索任务被忽略（k=" + k + "） !");
        } else {
            this.keyword = k;
            // The task captures k and moduleList; it compares k with the field keyword, which the
            // caller may change meanwhile.
            this.backgroundHandler.post(() -> {
                boolean hasResult = false;
                for (SearchableContent content : moduleList) {
                    List result = content.doSearch(k, content.isShowAllResult());
                    // For example, if "ab" is still running when "abc" is requested, keyword is
                    // already "abc", so the remaining "ab" hits are not posted.
                    if (k.equals(keyword) && result != null && result.size() > 0) {
                        hasResult = true;
                        // Each module's hits are posted as soon as that module finishes, so
                        // categories appear one by one.
                        mainHandler.post(() -> resultLiveData.setValue(new SearchResult(content, result)));
                    }
                }
                if(k.equals(this.keyword) && !hasResult) {
                    mainHandler.post(() -> resultLiveData.setValue(null));
                }
                // Clearing keyword after the run lets the same keyword be searched again later.
                if (k.equals(keyword)) {
                    keyword = null;
                }
            });
        }
    }

    public MutableLiveData<SearchResult> getResultLiveData() {
        return this.resultLiveData;
    }
}
