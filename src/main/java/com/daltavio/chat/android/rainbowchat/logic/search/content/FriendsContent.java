/*
 * Searches the friend roster. doSearchImpl filters the roster held by the IM client's friends
 * provider, matching the keyword case-insensitively as a substring of the nickname or the nickname
 * with remark. Each hit is marked selected if SearchMainActivity already holds its uid. Rows are
 * built with search_result_item_friend and bound through FriendViewHolder. A click either changes
 * the selection in SearchMainActivity's choose mode, single or multiple, or opens a chat with the
 * friend. "More" reopens the friend search with the current keyword, showing all results and
 * without focusing the input.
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
import com.daltavio.chat.android.rainbowchat.logic.search.SearchFriendsActivity;
import com.daltavio.chat.android.rainbowchat.logic.search.SearchMainActivity;
import com.daltavio.chat.android.rainbowchat.logic.search.viewholder.FriendViewHolder;
import com.selsatec.android.ArrayListObservable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public class FriendsContent extends SearchableContent<RosterElementEntity, FriendViewHolder> {
    public static final String CATALOG = "好友";

    public FriendsContent() {
    }

    public FriendViewHolder onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_friend, parent, false);

        return new FriendViewHolder(fragment, view);
    }

    public void onBind(Fragment fragment, FriendViewHolder holder, RosterElementEntity entity, boolean showAllResult) {
        // The holder receives the keyword most recently searched, held by the base class, together
        // with the entity.
        holder.onBind(this.currentKeyword, entity, showAllResult);
    }

    public void doClickImpl(Fragment fragment, FriendViewHolder holder, View view, RosterElementEntity entity) {
        // There are three paths: multi-select toggles a checkmark, single-select hands the friend
        // over, and outside choose mode a chat is opened.
        if (SearchMainActivity.Companion.isChoose_()) {
            if (SearchMainActivity.Companion.isMultiSelect_()) {
                ImageView chooseView = (ImageView)view.findViewById(R.id.iv_choose);
                // A selected friend is removed by uid and unchecked. Otherwise it is checked only
                // if SearchMainActivity's add returns true, so a rejected add leaves both the
                // entity and the view unselected.
                if (entity.isSelected()) {
                    SearchMainActivity.Companion.removeAt(entity.getUser_uid());
                    entity.setSelected(false);
                    chooseView.setSelected(false);
                } else if (SearchMainActivity.Companion.add(entity)){
                    entity.setSelected(true);
                    chooseView.setSelected(true);
                }
            } else {
                SearchMainActivity.Companion.select(entity);
            }
        } else {
            // Opens a one-to-one chat keyed by uid, titled with the nickname including any remark.
            ChatListFragment.Companion.gotoChattingActivity(fragment.getContext(), entity.getUser_uid(), entity.getNickNameWithRemark(), null);
        }

    }

    public void doClickMoreImpl(Fragment fragment, View view) {
        Intent intent = new Intent(fragment.getActivity(), SearchFriendsActivity.class);
        // These extra keys are the ones AbstractSearchActivity reads, so the new screen
        // auto-searches the same keyword with every result shown.
        intent.putExtra("keyword", this.currentKeyword);
        intent.putExtra("showAllResult", true);
        intent.putExtra("autoFocusSearchInputView", false);
        fragment.startActivity(intent);
    }

    public List<RosterElementEntity> doSearchImpl(String keyword, boolean showAllResult) {
        ArrayList list = new ArrayList();
        // A null keyword returns an empty list; an empty string would match every friend whose
        // name is non-null, since every string contains "".
        if (keyword != null) {
            ArrayListObservable<RosterElementEntity> rosterData = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getRosterData();
            if (rosterData != null && rosterData.getDataList() != null) {
                Iterator iterator = rosterData.getDataList().iterator();

                // The loop ends only through the return when the iterator is exhausted;
                // non-matching and null entries are skipped by the inner do-while.
                while(true) {
                    RosterElementEntity entity;
                    boolean nicknameMatched;
                    boolean remarkMatched;
                    // 昵称或备注名中包含关键字（不区分大小写）的好友才算匹配
                    do {
                        if (!iterator.hasNext()) {
                            return list;
                        }
                        entity = (RosterElementEntity)iterator.next();
                        // Both sides are lowercased, so the keyword "Ab" matches the nickname
                        // "tabby" because "ab" occurs in "tabby".
                        nicknameMatched = entity != null && entity.getNickname() != null && entity.getNickname().toLowerCase().contains(keyword.toLowerCase());
                        remarkMatched = entity != null && entity.getNickNameWithRemark() != null && entity.getNickNameWithRemark().toLowerCase().contains(keyword.toLowerCase());
                    } while(!nicknameMatched && !remarkMatched);

                    // Restores the selection state so rows show earlier picks after the list is
                    // rebuilt.
                    entity.setSelected(SearchMainActivity.Companion.isSelected(entity.getUser_uid()));
                    list.add(entity);
                }
            }

            // A missing roster or data list yields the empty list.
            return list;
        } else {
            return list;
        }
    }

    public String getCategory() {
        return "好友";
    }

    /**
     * The layout id doubles as the view type, giving each module its own distinct type.
     */
    public int getViewType() {
        return R.layout.search_result_item_friend;
    }
}
