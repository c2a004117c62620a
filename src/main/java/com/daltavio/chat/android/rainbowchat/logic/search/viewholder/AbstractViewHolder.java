/*
 * Base holder for global search result rows. The constructor looks up the category title, avatar,
 * name and extra-description views once from the row's item view. Subclasses then fill those views
 * in onBind each time the row is bound to new data. The fragment is kept so image loads can be
 * tied to its lifecycle.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 全局搜索结果的ItemView中的ViewHolder类抽象定义。
 *
 */
public abstract class AbstractViewHolder<R> extends RecyclerView.ViewHolder {

	/**
	 * Used by subclasses as the owner passed to Glide when loading or clearing avatars.
	 */
	protected Fragment fragment;

    protected TextView tvCatalog;
    protected ImageView ivAvatar;
    protected TextView tvName;
    /** 此view用于显示各个界面的额外描述信息 */
    protected TextView tvMoreDesc;

	public AbstractViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
		super(itemView);

		this.fragment = fragment;
		
		tvCatalog = (TextView) itemView.findViewById(com.daltavio.chat.android.R.id.search_result_item_categoryView);
		ivAvatar = (ImageView) itemView.findViewById(com.daltavio.chat.android.R.id.search_result_item_avatarView);
		tvName = (TextView) itemView.findViewById(com.daltavio.chat.android.R.id.search_result_item_nameView);
		tvMoreDesc = (TextView) itemView.findViewById(com.daltavio.chat.android.R.id.search_result_item_moreInfoView);
	}
	
	/**
	 * 此ViewHolder显示初始化时的钩子方法。
	 * 
	 * @param keyword 本次搜索使用的关键字
	 * @param data 该ListItem中要显示的载体业务实体
	 * @param showCategory true表示要实现该ListItem的分类标题显示（覆盖），否则不显示。
     *                当前用于RecyclerView中首次出现的分类项的显示
	 */
	public abstract void onBind(String keyword, R data, boolean showCategory);
}
