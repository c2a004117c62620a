/*
 * Binds one conversation from the chat-history search summary. A single hit shows its time and
 * highlighted text, while several hits collapse to a count line. For one-to-one chats the avatar
 * and name come from the friends list or the stranger alarm record; for group chats they come from
 * the groups provider. Both fall back to the raw id when nothing is found. tryGetGustNickname is
 * static and is also used by MsgDetailViewHolder for senders who are not friends.
 */
package com.daltavio.chat.android.rainbowchat.logic.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader;
import com.daltavio.chat.android.rainbowchat.logic.alarm.model.AlarmDto;
import com.daltavio.chat.android.rainbowchat.logic.search.model.MsgSummarySearchResult;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.selsatec.epc.common.util.CommonUtils;

import java.util.Locale;

import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import net.renvovan.rainbowchat.http.logic.dto.TimeToolKit;

/**
 * 聊天记录汇总界面的ItemView中的ViewHolder类实现。
 *
 */
public class MsgSummaryViewHolder extends AbstractViewHolder<MsgSummarySearchResult> {

    protected TextView tvDateDesc;

    public MsgSummaryViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);

        tvDateDesc = (TextView) itemView.findViewById(R.id.search_result_item_dateView);
    }

    @Override
    public void onBind(String keyword, MsgSummarySearchResult data, boolean showCategory) {
        // 根据设计是否显示分类标题
        itemView.findViewById(R.id.search_result_item_categoryLL).setVisibility(showCategory ? View.VISIBLE : View.GONE);
        String text = null;
        if (showCategory) {
            text = "聊天记录";

        }
        tvCatalog.setText(text);

        // 真时匹配上的聊天消息记录一条时，直接显示该条消息内容
        if (data.getResultCount() == 1) {
            tvDateDesc.setVisibility(View.VISIBLE);

            // 显示聊天消息发送的时间
            tvDateDesc.setText(TimeToolKit.getTimeStringAutoShort2(TimeToolKit.getDateTime(data.getDate()), false, false));

            // 聊天记录汇总首页要显示的内容
            String content = data.getText();
            CharSequence ss = AppConfigKt.coloredStringForSearch(content, keyword, R.color.c_3175ef);
            tvMoreDesc.setText(ss != null ? ss : content);
        }
        // 匹配上多条时，显示“多条”即可
        else {
            // The date view is hidden and cleared here because a recycled holder may still carry a
            // time from a single-hit row.
            tvDateDesc.setVisibility(View.GONE);
            tvDateDesc.setText(null);

            // A count of 3 reads "3条相关的聊天记录"; any count other than 1, including 0, takes this
            // branch.
            tvMoreDesc.setText(String.format(Locale.CHINA, "%s条相关的聊天记录", data.getResultCount()));
        }

        // 显示头像
        Glide.with(fragment).clear(ivAvatar);
        // 单聊
        if (data.getChatType() == 0) {
            ivAvatar.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround);
            String senderId = data.getDataId();
            // Shown as is only when the id is null; otherwise a friend's name or the stranger name
            // replaces it.
            String displayName = data.getDataId();
            if (senderId != null) {
                boolean willResetAvatar = false;

                String senderUserAvatarFileName = null;
                /**
                 * 显示好友列表里的用户昵称和头像文件
                 */
                RosterElementEntity friendRE = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(senderId);
                if (friendRE != null) {
                    senderUserAvatarFileName = friendRE.getUserAvatarFileName();
                    displayName = friendRE.getNickNameWithRemark();
                    // True for friends without an avatar file name, which tells the loader to
                    // reset the image; strangers always pass true.
                    willResetAvatar = CommonUtils.isStringEmpty(senderUserAvatarFileName, true);
                } else {
                    // For a non-friend, the same alarm record is looked up here and again inside
                    // tryGetGustNickname.
                    AlarmDto alarm = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().getAlarmDto(8, senderId);
                    // alarm里还存有陌生人头像名的情况
                    if (alarm != null)
                        senderUserAvatarFileName = alarm.getExtraString1();
                    // 取得陌生人的提示昵称，没有则显示ta们的UID
                    displayName = tryGetGustNickname(senderId);
                    willResetAvatar = true;
                }

                ImageCacheLoader.loadAvatarImgWithGlide(
                        fragment
                        , senderUserAvatarFileName
                        , ivAvatar
                        , 7
                        , R.drawable.default_avatar_for_contact_40dp_21pxround
                        , willResetAvatar
                        , false);
            }
            // 显示名字
            tvName.setText(displayName);
        } else {
            ivAvatar.setImageResource(R.drawable.groupchat_groups_icon_default_r21px);
            String displayName = data.getDataId();
            // With a null id, no group lookup or image load happens, leaving the default icon and
            // a null name.
            if (data.getDataId() != null) {
                GroupEntity ge = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(data.getDataId());
                // A group missing from the local provider is labeled with its raw id.
                displayName = ge != null ? ge.getGroupWithNoteName() : data.getDataId();

                // 注意：目前它在“群”模式下不要显示成圆形（原样显示群头像效果，包括头像拼图效果此处也无需圆形化）
                ImageCacheLoader.loadGroupImgWithGlide(Glide.with(fragment), data.getDataId(), ivAvatar, 7, false, R.drawable.groupchat_groups_icon_default_r21px);
            }
            // 显示名字
            tvName.setText(displayName);
        }
    }

    /**
     * 通过给定的uid尝试到alarm中取出提示昵称。
     *
     * @param uid 用户的uid
     * @return 如果找到蓝条(alarm)则返回其提示文本，没有则直接生成一个有uid的提示
     */
    public static String tryGetGustNickname(String uid) {
        // 检查一下alarm中是否存有该用户的提示昵称
        AlarmDto alarm = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().getAlarmDto(8, uid);
        // The alarm title is returned unchanged; only a missing alarm produces the fallback, so
        // uid "42" gives "陌生人（UID: 42）".
        if (alarm != null) {
            return alarm.getTitle();
        } else {
            // 本地离线聊天蓝条也没有提示昵称的，默认显示其uid即可
            return "陌生人（UID: " + uid + "）";
        }
    }
}
