/*
 * Searches messages inside one conversation. The conversation is chosen by a
 * MsgSummarySearchResult passed in the "msgSummarySS" extra, which scopes the single
 * MsgDetailContent module it registers.
 */
package com.daltavio.chat.android.rainbowchat.logic.search;

import com.daltavio.chat.android.rainbowchat.logic.search.content.MsgDetailContent;
import com.daltavio.chat.android.rainbowchat.logic.search.content.SearchableContent;
import com.daltavio.chat.android.rainbowchat.logic.search.model.MsgSummarySearchResult;

import java.util.Collections;
import java.util.List;

public class SearchMsgDetailActivity extends AbstractSearchActivity {
    public SearchMsgDetailActivity() {
    }

    protected void setupSearchableContentsImpl(List<SearchableContent> list) {
        // Read from the intent inside the hook, which the base class calls during onCreate after
        // the intent is available.
        MsgSummarySearchResult msgSummary = (MsgSummarySearchResult)this.getIntent().getSerializableExtra("msgSummarySS");
        list.addAll(Collections.singletonList(new MsgDetailContent(msgSummary)));
    }
}
