/*
 * Binds a group search hit to a row: selection icon, optional category header, group avatar,
 * highlighted group name, and an extra line saying whether members, or both name and members,
 * matched. The extra line is hidden first and getDesc re-shows it for member and combined matches.
 * That call order in onBind therefore decides the line's final visibility.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.viewholder;

import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader;
import com.daltavio.chat.android.rainbowchat.logic.search.SearchMainActivity;
import com.daltavio.chat.android.rainbowchat.logic.search.model.GroupSearchResult;
import com.daltavio.chat.module_base.utils.AppConfigKt;

/**
 * 群聊天记录的ItemView中的ViewHolder类实现。
 *
 */
public class GroupViewHolder extends AbstractViewHolder<GroupSearchResult> {

	public GroupViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {  
		super(fragment, itemView);
    }
 
	@Override
	public void onBind(String keyword, GroupSearchResult data, boolean showCategory) {
		// A null group entity clears the views left by the last bound row, then returns.
		if(data.getGroupInfo() == null) {
			Log.w("GroupViewHolder", "GroupViewHolder中无效的GroupEntity，g=null!");
			itemView.findViewById(R.id.iv_choose).setSelected(false);
			itemView.findViewById(R.id.search_result_item_categoryLL).setVisibility(View.GONE);
			tvCatalog.setText(null);
			Glide.with(fragment).clear(ivAvatar);
			ivAvatar.setImageResource(R.drawable.groupchat_groups_icon_default_r21px);
			tvName.setText(null);
			tvMoreDesc.setVisibility(View.GONE);
			return;
		}

		ImageView iv_choose=itemView.findViewById(R.id.iv_choose);
		iv_choose.setVisibility(SearchMainActivity.Companion.isChoose_()&&SearchMainActivity.Companion.isMultiSelect_()?View.VISIBLE:View.GONE);
		iv_choose.setSelected(data.isSelected());

		itemView.findViewById(R.id.search_result_item_categoryLL).setVisibility(showCategory ? View.VISIBLE : View.GONE);
		tvCatalog.setText(showCategory ? "群组" : null);

		// 显示头像
		Glide.with(fragment).clear(ivAvatar);
		ivAvatar.setImageResource(R.drawable.groupchat_groups_icon_default_r21px);
		// Without a group id, no group image is requested and the default icon set just above
		// remains.
		if(data.getGroupInfo().getG_id() != null) {
			ImageCacheLoader.loadGroupImgWithGlide(
					Glide.with(fragment)
					, data.getGroupInfo().getG_id()
					, ivAvatar
					, 7
					// 此选项控制是否需要将头像设置成圆形图片
					// 注意：目前它在“群”模式下不要显示成圆形（原样显示群头像效果，包括头像拼图效果此处也无需圆形化）
					, false
					, R.drawable.groupchat_groups_icon_default_r21px);
		}
		
		// 显示群名称
		String displayName = data.getGroupInfo().getGroupWithNoteName();
		// If no highlighted text is built, the plain display name from getGroupWithNoteName is
		// shown instead.
		SpannableStringBuilder ss = AppConfigKt.coloredStringForSearch(displayName, keyword, R.color.c_3175ef);
		tvName.setText(ss != null ? ss : displayName);

		// 额外描述
		tvMoreDesc.setVisibility(View.GONE);
		String text = getDesc(data.getMatchedType(), keyword);
		// A null text becomes an empty string, so no text from a previously bound row remains.
		tvMoreDesc.setText(text == null ? "" : text);
    }
    
    /**
     * 生成此结果的额外文本描述（正常情况下就是群成中名称中包含的关键字）。
     */
    private String getDesc(int matchedType, String keyword) {
    	String text = null;
 
		// Besides choosing the text, this switch makes tvMoreDesc visible as a side effect. For
		// example, keyword "ann" with a member match yields "包含: ann". A code outside the three
		// constants returns null, just like a name-only match.
		switch (matchedType) {
			case GroupSearchResult.MATCHED_TYPE_G_NAME:
				text = null;
				break;
			case GroupSearchResult.MATCHED_TYPE_M_NAME:
				tvMoreDesc.setVisibility(View.VISIBLE);
				text = "包含: " + keyword;
				break;
			case GroupSearchResult.MATCHED_TYPE_ALL:
				tvMoreDesc.setVisibility(View.VISIBLE);
				text = "群名称和群成员都包含: " + keyword;
				break;
		}
    	
    	return text;
    }
}
