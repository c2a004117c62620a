/*
 * Searches the messages of one conversation, fixed by the MsgSummarySearchResult given to the
 * constructor. doSearchImpl opens ChatHistoryTable, queries it by that summary's chat type and
 * data id plus the keyword, and closes the table in a finally block. On any failure it logs the
 * error and returns the empty list. Rows use search_result_item_message_detail through
 * MsgDetailViewHolder. A click opens the chat page through MsgSummaryContent.toChattingPage,
 * passing the message's fp. There is no "more" action.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.search.model.MsgDetailSearchResult;
import com.daltavio.chat.android.rainbowchat.logic.search.model.MsgSummarySearchResult;
import com.daltavio.chat.android.rainbowchat.logic.search.viewholder.MsgDetailViewHolder;
import com.daltavio.chat.android.rainbowchat.sqlite.ChatHistoryTable;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailContent extends SearchableContent<MsgDetailSearchResult, MsgDetailViewHolder> {
    public static final String CATALOG = "聊天记录";
    /**
     * Supplies the chat type and data id for every query, and the conversation opened on click.
     */
    private final MsgSummarySearchResult msgSummarySearchResult;

    public MsgDetailContent(MsgSummarySearchResult msgSummarySearchResult) {
        this.msgSummarySearchResult = msgSummarySearchResult;
    }

    public MsgDetailViewHolder onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_message_detail, parent, false);
        return new MsgDetailViewHolder(fragment, view);
    }

    public void onBind(Fragment fragment, MsgDetailViewHolder holder, MsgDetailSearchResult result, boolean showAllResult) {
        holder.onBind(this.currentKeyword, result, showAllResult);
    }

    public void doClickImpl(Fragment fragment, MsgDetailViewHolder holder, View view, MsgDetailSearchResult result) {
        // The summary selects the conversation; the result's fp is passed along with it.
        MsgSummaryContent.toChattingPage(fragment.getActivity(), this.msgSummarySearchResult, result.getFp());
    }

    public List<MsgDetailSearchResult> doSearchImpl(String keyword, boolean showAllResult) {
        // Starts empty so that a failure in open or the query still returns an empty list.
        List list = new ArrayList();
        ChatHistoryTable table = null;

        try {
            table = ChatHistoryTable.getInstance(MyApplication.getInstance2());
            table.open();
            // If getInstance or open throws, this assignment never runs and the empty list is
            // kept.
            list = table.searchMessagesDetail(this.msgSummarySearchResult.getChatType(), this.msgSummarySearchResult.getDataId(), keyword);
        } catch (Exception e) {
            LogUtils.w(e);
        } finally {
            // table is null only when getInstance threw; any exception from close is ignored so
            // the result is still returned.
            if (table != null) {
                try {
                    table.close();
                } catch (Exception e) {
                }
            }

        }

        return (List)list;
    }

    /**
     * Intentionally does nothing; this module offers no "show more" screen.
     */
    public void doClickMoreImpl(Fragment fragment, View view) {
    }

    public String getCategory() {
        return "聊天记录";
    }

    /**
     * The layout id doubles as the view type for this module's rows.
     */
    public int getViewType() {
        return R.layout.search_result_item_message_detail;
    }
}
