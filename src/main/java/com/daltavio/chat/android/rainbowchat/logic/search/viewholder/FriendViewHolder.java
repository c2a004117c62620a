/*
 * Binds a friend search hit to a row: the multi-select check icon, the optional category header,
 * the name with the keyword highlighted, and the friend's avatar. The name prefers the remark over
 * the nickname. When the remark does not contain the keyword, the nickname is added as an extra
 * line so the matched text is still visible.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader;
import com.daltavio.chat.android.rainbowchat.logic.search.SearchMainActivity;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.selsatec.epc.common.util.CommonUtils;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 我的好友搜索结果的ItemView中的ViewHolder类实现。
 *
 */
public class FriendViewHolder extends AbstractViewHolder<RosterElementEntity> {

	public FriendViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
		super(fragment, itemView);
	}

	@Override
	public void onBind(String keyword, RosterElementEntity data, boolean showCategory) {
		ImageView iv_choose=itemView.findViewById(R.id.iv_choose);
		// Shown only when the search screen is in both choose mode and multi-select mode;
		// otherwise hidden.
		iv_choose.setVisibility(SearchMainActivity.Companion.isChoose_()&&SearchMainActivity.Companion.isMultiSelect_()?View.VISIBLE:View.GONE);
		iv_choose.setSelected(data.isSelected());
		itemView.findViewById(R.id.search_result_item_categoryLL).setVisibility(showCategory ? View.VISIBLE : View.GONE);
		tvCatalog.setText(showCategory ? "好友" : null);

		// 本界面该出的描述不用显示
		tvMoreDesc.setVisibility(View.GONE);

		String nickname = data.getNickname();
		String remark = data.getFriendRemark();

		boolean hasRemark = !CommonUtils.isStringEmpty(remark, true);
		// Case-insensitive containment test. For example, remark "Bob Lee" with keyword "lee" is a
		// hit; a null keyword is never a hit.
		boolean remarkRealyHit = hasRemark && keyword != null && remark.toLowerCase().contains(keyword.toLowerCase());
		
		// 昵称和备注名都存在时
		if(hasRemark) {
			// 优先显示备注名
			if(remarkRealyHit) {
				SpannableStringBuilder ss = AppConfigKt.coloredStringForSearch(remark, keyword, R.color.c_3175ef);
				tvName.setText(ss != null ? ss : remark);
			} 
			// 备注名没命中搜索关键字，再尝试把不显示的用户昵称（当然此时用户昵称也一定是命中的）也显示出来，不然关键字
			else {
				tvName.setText(remark);

				// 备注名未命中的，其昵称字段就显示出来
				tvMoreDesc.setVisibility(View.VISIBLE);

				// A null keyword is passed on as an empty string. If no highlighted text comes
				// back, the raw nickname is shown without the prefix.
				SpannableStringBuilder ss = AppConfigKt.coloredStringForSearch(nickname, keyword==null?"":keyword, R.color.c_3175ef);
				tvMoreDesc.setText(ss != null ? new SpannableStringBuilder("昵称: ").append(ss) : nickname);
			}
		} 
		// 只有昵称存放的情况（默认好友备注名同昵称）
		else {
			SpannableStringBuilder ss = AppConfigKt.coloredStringForSearch(nickname, keyword, R.color.c_3175ef);
			tvName.setText(ss != null ? ss : nickname);
		}

		// 显示头像
		Glide.with(fragment).clear(ivAvatar);
		ivAvatar.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround);
		String userAvatarFileName = data.getUserAvatarFileName();
		if (!CommonUtils.isStringEmpty(userAvatarFileName, true)) {	// 有头像名，则按名字加载
			ImageCacheLoader.loadAvatarImgWithGlide(
					fragment
					, userAvatarFileName
					, ivAvatar
					, 7
					, R.drawable.default_avatar_for_contact_40dp_21pxround
					, false
					, false);
		}
	}
}
