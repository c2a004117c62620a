/*
 * Searches the user's groups. doSearchImpl walks the group list from the IM client's groups
 * provider, skips null entries and keeps groups whose name with note contains the keyword,
 * ignoring case. Each match is wrapped in a GroupSearchResult, marked selected if
 * SearchMainActivity holds its group id. Rows use search_result_item_group through
 * GroupViewHolder. A click changes the selection in choose mode, single or multiple, or opens the
 * group chat. "More" reopens the group search with the current keyword and all results shown.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.alarm.ChatListFragment;
import com.daltavio.chat.android.rainbowchat.logic.search.SearchGroupsActivity;
import com.daltavio.chat.android.rainbowchat.logic.search.SearchMainActivity;
import com.daltavio.chat.android.rainbowchat.logic.search.model.GroupSearchResult;
import com.daltavio.chat.android.rainbowchat.logic.search.viewholder.GroupViewHolder;
import com.selsatec.android.ArrayListObservable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;

public class GroupsContent extends SearchableContent<GroupSearchResult, GroupViewHolder> {
    public static final String CATALOG = "群组";

    public GroupsContent() {
    }

    public GroupViewHolder onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_group, parent, false);
        return new GroupViewHolder(fragment, view);
    }

    public void onBind(Fragment fragment, GroupViewHolder holder, GroupSearchResult result, boolean showAllResult) {
        // The holder gets the keyword most recently searched, held by the base class, alongside
        // the result.
        holder.onBind(this.currentKeyword, result, showAllResult);
    }

    public void doClickImpl(Fragment fragment, GroupViewHolder holder, View view, GroupSearchResult result) {
        // In choose mode the group is picked instead of opened; multi-select toggles a checkmark,
        // and single-select hands the result over.
        if (SearchMainActivity.Companion.isChoose_()) {
            if (SearchMainActivity.Companion.isMultiSelect_()) {
                ImageView chooseView = (ImageView)view.findViewById(R.id.iv_choose);
                // Deselection is keyed by the group's g_id. A new selection is applied to the
                // result and the view only when SearchMainActivity's add accepts it.
                if (result.isSelected()) {
                    SearchMainActivity.Companion.removeAt(result.getGroupInfo().getG_id());
                    result.setSelected(false);
                    chooseView.setSelected(false);
                } else if (SearchMainActivity.Companion.add(result)){
                    result.setSelected(true);
                    chooseView.setSelected(true);
                }
            } else {
                SearchMainActivity.Companion.select(result);
            }
        } else {
            GroupEntity groupInfo = result.getGroupInfo();
            // Opens the group chat using the group id and the full GroupEntity.
            ChatListFragment.Companion.gotoGroupChattingActivity(fragment.getActivity(), groupInfo.getG_id(), groupInfo, null);
        }

    }

    public void doClickMoreImpl(Fragment fragment, View view) {
        Intent intent = new Intent(fragment.getActivity(), SearchGroupsActivity.class);
        // The extra keys match those AbstractSearchActivity reads, so the new screen searches the
        // same keyword with every result shown and the input unfocused.
        intent.putExtra("keyword", this.currentKeyword);
        intent.putExtra("showAllResult", true);
        intent.putExtra("autoFocusSearchInputView", false);
        fragment.startActivity(intent);
    }

    public List<GroupSearchResult> doSearchImpl(String keyword, boolean showAllResult) {
        ArrayList list = new ArrayList();
        // A null keyword returns an empty list at once.
        if (keyword != null) {
            ArrayListObservable<GroupEntity> groupsListData = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupsListData(null, false);
            if (groupsListData != null && groupsListData.getDataList() != null) {
                Iterator iterator = groupsListData.getDataList().iterator();

                while(true) {
                    GroupEntity entity;
                    // The inner do-while skips null entries; the outer loop exits only through the
                    // return when the iterator runs out.
                    do {
                        if (!iterator.hasNext()) {
                            return list;
                        }

                        entity = (GroupEntity)iterator.next();
                    } while(entity == null);

                    String groupWithNoteName = entity.getGroupWithNoteName();
                    // Only the name with note is compared, lowercased on both sides; for example,
                    // "TEAM" matches "my team".
                    if (groupWithNoteName != null && groupWithNoteName.toLowerCase().contains(keyword.toLowerCase())) {
                        GroupSearchResult result = new GroupSearchResult(entity, 0);
                        // Selection state is keyed by group id, so groups picked in an earlier
                        // search stay checked.
                        result.setSelected(SearchMainActivity.Companion.isSelected(entity.getG_id()));
                        list.add(result);
                    }
                }
            }

            // A missing group list or data list yields the empty list.
            return list;
        } else {
            return list;
        }
    }

    public String getCategory() {
        return "群组";
    }

    public int getViewType() {
        return R.layout.search_result_item_group;
    }
}
