/*
 * Holder for the footer row of a collapsed category that offers to show more of that category. It
 * does not extend AbstractViewHolder and binds only a title.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavio.chat.android.R;

import java.util.Locale;

/**
 * 每个种类结果折叠时，显示"查看更多XXXX"的ItemView按钮定义。
 *
 */
public class SeeMoreViewHolder extends RecyclerView.ViewHolder {

    /** “查看更多XXXX”的描述文字 */
    private final TextView tvSeeMore;

    public SeeMoreViewHolder(@NonNull View itemView) {
        super(itemView);

        this.tvSeeMore = (TextView) itemView.findViewById(R.id.search_result_item_see_more_descView);
    }

    /**
     * @param itemCatalogTitle 该列表项目的目录名称
     */
    public void onBind(String itemCatalogTitle) {
        // For title "好友" this shows "查看更多好友".
        tvSeeMore.setText(String.format(Locale.CHINA, "查看更多%s", itemCatalogTitle));
    }
}
