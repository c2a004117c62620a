/*
 * Supplies the chat-history category of the search screen. It runs the keyword query against the
 * chat history table and inflates and binds one summary row per result. A tap on a row goes
 * straight to the chat screen when the summary holds a single match, and otherwise to a detail
 * screen listing the matches. The "see more" tap reopens the summary search with all results
 * shown. The currentKeyword that the base class records before each search is reused by binding
 * and by both click paths, so they highlight and pass on the same keyword.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.content;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.alarm.ChatListFragment;
import com.daltavio.chat.android.rainbowchat.logic.search.SearchMsgDetailActivity;
import com.daltavio.chat.android.rainbowchat.logic.search.SearchMsgSummaryActivity;
import com.daltavio.chat.android.rainbowchat.logic.search.model.MsgSummarySearchResult;
import com.daltavio.chat.android.rainbowchat.logic.search.viewholder.MsgSummaryViewHolder;
import com.daltavio.chat.android.rainbowchat.sqlite.ChatHistoryTable;

import java.util.ArrayList;
import java.util.List;

public class MsgSummaryContent extends SearchableContent<MsgSummarySearchResult, MsgSummaryViewHolder> {
    /**
     * Returned by getCategory, so it is the label the adapter puts on this category's "see more"
     * row.
     */
    public static final String CATALOG = "聊天记录";

    @Override
    public MsgSummaryViewHolder onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_message_summary, parent, false);
        return new MsgSummaryViewHolder(fragment, itemView);
    }

    @Override
    public void onBind(Fragment fragment, MsgSummaryViewHolder viewHolder, MsgSummarySearchResult result, boolean showCategory) {
        viewHolder.onBind(this.currentKeyword, result, showCategory);
    }

    @Override
    public void doClickImpl(Fragment fragment, MsgSummaryViewHolder viewHolder, View clickedView, MsgSummarySearchResult data) {
        if(data != null) {
            // The summary's fp value is passed as forceFromToDB, so the chat screen is told which
            // stored record to open.
            if(data.getResultCount() == 1) {
                // 消息记录只有一条时，直接进入该记录所属的聊天界面
                toChattingPage(fragment.getActivity(), data, data.getFp());
            }
            else {
                // With several matches, the detail screen gets the whole summary object and the
                // keyword so it can list each message.
                Intent detailIntent = createSearhMsgDetailIntent(fragment.getActivity(), this.currentKeyword, data);
                fragment.startActivity(detailIntent);
            }
        }
    }

    @Override
    public void doClickMoreImpl(Fragment fragment, View clickedView) {
        // The same screen is reopened with showAllResult true, so this category is no longer
        // capped at the default row count, and without focusing the input.
        Intent intent = new Intent(fragment.getActivity(), SearchMsgSummaryActivity.class);
        intent.putExtra("keyword", this.currentKeyword);
        intent.putExtra("showAllResult", true);
        intent.putExtra("autoFocusSearchInputView", false);
        fragment.startActivity(intent);
    }

    @Override
    public List<MsgSummarySearchResult> doSearchImpl(String k, boolean showAllResult) {
        List<MsgSummarySearchResult> result = new ArrayList<>();

        ChatHistoryTable cht =  null;
        try {
            // The table is opened before the query and closed in finally even when the query
            // fails; if anything throws, the empty list created above is returned instead.
            cht = ChatHistoryTable.getInstance(MyApplication.getInstance2());
            cht.open();
            result = cht.searchMessagesSummery(k);
        } catch (Exception e) {
            LogUtils.w(e);
        } finally {
            // cht stays null when getInstance itself threw, so there is nothing to close.
            if (cht != null) {
                try {
                    cht.close();
                } catch (Exception e2) {

                }
            }
        }
        return result;
    }

    @Override
    public String getCategory() {
        return CATALOG;
    }

    @Override
    public int getViewType() {
        return R.layout.search_result_item_message_summary;
    }

    /**
     * The summary travels as an Intent extra, so its type must be one putExtra accepts (Parcelable
     * or Serializable).
     */
    public static Intent createSearhMsgDetailIntent(Context context, String keyword, MsgSummarySearchResult searchResultSummary) {
        Intent intent = new Intent(context, SearchMsgDetailActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("showAllResult", true);
        intent.putExtra("autoFocusSearchInputView", false);
        intent.putExtra("msgSummarySS", searchResultSummary);
        return intent;
    }

    public static void toChattingPage(Context context, MsgSummarySearchResult data, String forceFromToDB) {
        // Chat type 0 is handled as a one-to-one chat; any other value opens a group chat keyed by
        // dataId.
        if (data.getChatType() == 0) {
            String dataId = data.getDataId();
            String gustNickname = null;
            // A guest nickname is looked up only for users not in the roster; for friends it stays
            // null.
            if (!MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().isUserInRoster2(dataId)) {
                gustNickname = MsgSummaryViewHolder.tryGetGustNickname(dataId);
            }

            ChatListFragment.Companion.gotoChattingActivity(context, dataId, gustNickname, forceFromToDB);
        } else {
            ChatListFragment.Companion companion = ChatListFragment.Companion;
            String groupId = data.getDataId();
            // No group name is passed, only the id and the forced record.
            companion.gotoGroupChattingActivity(context, groupId, null, forceFromToDB);
        }
    }
}
