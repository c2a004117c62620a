/*
 * Binds one matching chat message to a row: the optional category header, the send time, the
 * highlighted message text, and the sender's avatar and name. The sender is resolved in three
 * tiers. The local user comes from the locally stored profile, a friend from the friends list, and
 * anyone else through the stranger alarm record, with MsgSummaryViewHolder supplying that
 * stranger's name.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader;
import com.daltavio.chat.android.rainbowchat.logic.alarm.model.AlarmDto;
import com.daltavio.chat.android.rainbowchat.logic.search.model.MsgDetailSearchResult;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.selsatec.epc.common.util.CommonUtils;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import net.renvovan.rainbowchat.http.logic.dto.TimeToolKit;

/**
 * 单个聊天记录的ItemView中的ViewHolder类实现。
 *
 */
public class MsgDetailViewHolder extends AbstractViewHolder<MsgDetailSearchResult> {

	/**
	 * Looked up from the row's own date view id, which the base class does not cover.
	 */
	protected TextView tvDateDesc;

	public MsgDetailViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
		super(fragment, itemView);
		
		tvDateDesc = (TextView) itemView.findViewById(R.id.search_result_item_dateView);
	}

	@Override
	public void onBind(String keyword, MsgDetailSearchResult data, boolean showCategory) {
		// 根据设计是否显示分类标题
		itemView.findViewById(R.id.search_result_item_categoryLL).setVisibility(showCategory ? View.VISIBLE : View.GONE);
		String text = null;
		if(showCategory) {
			text = "聊天记录";
		}
		tvCatalog.setText(text);
		
		// 显示聊天消息发送的时间
		tvDateDesc.setText(TimeToolKit.getTimeStringAutoShort2(TimeToolKit.getDateTime(data.getDate()), false, false));

		// 此种类型的搜索结果要显示的哪个字段
		CharSequence ss = AppConfigKt.coloredStringForSearch(data.getText(), keyword, R.color.c_3175ef);
		// In this row the message text goes in the extra-description view; the name view holds the
		// sender instead.
		tvMoreDesc.setText(ss != null ? ss : data.getText());

		// 显示头像
		Glide.with(fragment).clear(ivAvatar);
		ivAvatar.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround);
		// Starts as the name carried by the result; each sender branch below may replace it.
		String senderDisplayName = data.getSenderDisplayName();
		String senderUserAvatarFileName = null;
		String senderId = data.getSenderId();

		IMClientManager myim = MyApplication.getInstance2().getIMClientManager();
		RosterElementEntity myRosterElementEntity = myim.getLocalUserInfo();

		boolean isMyself = myim.isLocalUser(senderId);

		if(senderId != null) {
			// Passed to the avatar loader: true for strangers and for friends without an avatar
			// file name, false for the local user.
			boolean willResetAvatar = false;

			// 显示自己的，使用本地保存的昵称和头像
			if (isMyself) {
				// If no local profile is cached, the name from the result and a null file name are
				// kept.
				if (myRosterElementEntity != null) {
					senderUserAvatarFileName = myRosterElementEntity.getUserAvatarFileName();
					senderDisplayName = myim.getLocalUserInfo().getNickname();
				}
				willResetAvatar = false;
			}
			// 显示好友列表里的
			else {
				RosterElementEntity friendRE = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(senderId);
				if (friendRE != null) {
					senderUserAvatarFileName = friendRE.getUserAvatarFileName();
					senderDisplayName = friendRE.getNickNameWithRemark();
					willResetAvatar = CommonUtils.isStringEmpty(senderUserAvatarFileName, true);
				// 显示陌生人的
				} else {
					// Stranger branch: the avatar file name, if there is one, is read from the
					// alarm record's first extra string.
					AlarmDto alarm = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().getAlarmDto(8, senderId);
					// alarm里还存有陌生人头像名的情况
					if (alarm != null)
						senderUserAvatarFileName = alarm.getExtraString1();
					// 取得陌生人的提示昵称，没有则显示ta们的UID
					senderDisplayName = MsgSummaryViewHolder.tryGetGustNickname(senderId);
					willResetAvatar = true;
				}
			}
			ImageCacheLoader.loadAvatarImgWithGlide(
					fragment
					, senderUserAvatarFileName
					, ivAvatar
					, 7
					, R.drawable.default_avatar_for_contact_40dp_21pxround
					, willResetAvatar
					, false);
			
			// 显示名字
			tvName.setText(senderDisplayName);
		}
	}
}
