/*
 * Restricts the shared search screen to friends by registering a single FriendsContent module. It
 * is opened with showAllResult set to list every matching friend.
 */
package com.daltavio.chat.android.rainbowchat.logic.search;

import com.daltavio.chat.android.rainbowchat.logic.search.content.FriendsContent;
import com.daltavio.chat.android.rainbowchat.logic.search.content.SearchableContent;

import java.util.Collections;
import java.util.List;

public class SearchFriendsActivity extends AbstractSearchActivity {
    public SearchFriendsActivity() {
    }

    protected void setupSearchableContentsImpl(List<SearchableContent> list) {
        // Invoked once from the base class's onCreate with the empty module list.
        list.addAll(Collections.singletonList(new FriendsContent()));
    }
}
