/*
 * Restricts the shared search screen to message summaries by registering a single
 * MsgSummaryContent module. It is invoked once from the base class's onCreate.
 */
package com.daltavio.chat.android.rainbowchat.logic.search;

import com.daltavio.chat.android.rainbowchat.logic.search.content.MsgSummaryContent;
import com.daltavio.chat.android.rainbowchat.logic.search.content.SearchableContent;

import java.util.Collections;
import java.util.List;

public class SearchMsgSummaryActivity extends AbstractSearchActivity {
    public SearchMsgSummaryActivity() {
    }

    protected void setupSearchableContentsImpl(List<SearchableContent> list) {
        // Invoked once from the base class's onCreate with the empty module list.
        list.addAll(Collections.singletonList(new MsgSummaryContent()));
    }
}
