/*
 * Restricts the shared search screen to groups by registering a single GroupsContent module. It is
 * opened with showAllResult set to list every matching group.
 */
package com.daltavio.chat.android.rainbowchat.logic.search;

import com.daltavio.chat.android.rainbowchat.logic.search.content.GroupsContent;
import com.daltavio.chat.android.rainbowchat.logic.search.content.SearchableContent;

import java.util.Collections;
import java.util.List;

public class SearchGroupsActivity extends AbstractSearchActivity {
    public SearchGroupsActivity() {
    }

    /**
     * Invoked once from the base class's onCreate with the empty module list.
     */
    protected void setupSearchableContentsImpl(List<SearchableContent> list) {
        list.addAll(Collections.singletonList(new GroupsContent()));
    }
}
