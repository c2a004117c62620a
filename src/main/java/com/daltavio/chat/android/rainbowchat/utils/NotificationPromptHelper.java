/*
 * Posts and cancels status-bar notifications for friend requests, accepted friends, group joins,
 * friend, temporary and group messages, and incoming calls. Each show method formats ticker, title
 * and body text, builds the tap Intent through IntentFactory and posts it through
 * NotificationHelperEx under an integer ID. Friend-request, friend-added and call notifications
 * use fixed IDs, so a newer one replaces the older. Chat notifications use the numeric user or
 * group ID, so each conversation keeps a single entry that the cancel methods remove by that same
 * ID.
 */
package com.daltavio.chat.android.rainbowchat.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt;
import com.daltavio.chat.module_base.entity.CallModel;
import com.selsatec.epc.common.util.CommonUtils;

import java.text.MessageFormat;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public class NotificationPromptHelper {
    /**
     * These fixed IDs are for kinds that show one entry at a time; call notifications are both
     * posted and cancelled with ID 3.
     */
    public final static int NOTIFICATION_UNIQUE_INDENT_ID_ADD$FRIEND$REQUEST = 1;
    public final static int NOTIFICATION_UNIQUE_INDENT_ID_CHAT$CALL = 3;
    public final static int NOTIFICATION_UNIQUE_INDENT_ID_NEW$FRIEND$ADD$SUCCESS = 2;
    public static void showAddFriendRequestNotification(Context context, RosterElementEntity newFriend) {
        // MessageFormat puts the nickname into {0}; apostrophes in the resource pattern act as
        // quote characters, so a literal apostrophe must be doubled.
        String prompt = MessageFormat.format(StringUtils.getString(R.string.notification_sns_add_friend_reauest_ticker_text), newFriend.getNickname());
        String title = StringUtils.getString(R.string.notification_sns_add_friend_reauest_info_title);
        String info = MessageFormat.format(StringUtils.getString(R.string.notification_sns_add_friend_reauest_info_text), newFriend.getNickname());
        Intent intent = IntentFactory.createFriendReqProcessIntent(context, newFriend);
        // Tapping opens the request-processing screen with the full entity; sound and vibration
        // are both on.
        NotificationHelperEx.addNotification(NOTIFICATION_UNIQUE_INDENT_ID_ADD$FRIEND$REQUEST, context, intent
                , R.mipmap.ic_launcher, prompt, title, info, true, true);
    }

    public static void showNewFriendAddSuccessNotification(Context context, String friendNickName,String friendUserId)
    {
        String prompt = MessageFormat.format(StringUtils.getString(R.string.notification_sns_add_friend_success_ticker_text), friendNickName);
        String title = StringUtils.getString(R.string.notification_sns_add_friend_success_info_title);
        String info = MessageFormat.format(StringUtils.getString(R.string.notification_sns_add_friend_success_info_text), friendNickName);
        Intent intent = IntentFactory.createChatIntent(context, friendUserId);
        NotificationHelperEx.addNotification(NOTIFICATION_UNIQUE_INDENT_ID_NEW$FRIEND$ADD$SUCCESS, context, intent
                , R.mipmap.ic_launcher, prompt, title, info, true, true);
    }

    public static void showMyselfBeInvitedGroupNotification(Context context, String groupName, String gid) {
        // These texts are inline strings rather than resources, and the group name is wrapped in
        // quotes.
        String prompt = "您已加入群聊\"" + groupName + "\"";
        String title = "已加入群聊";
        String info = "您已加入群聊\"" + groupName + "\"，点击进入...";
        Intent intent = IntentFactory.createGroupChatIntent(context, gid, groupName);
        // The group ID doubles as the notification ID, so it must parse as an int; otherwise
        // parseInt throws NumberFormatException and nothing is posted.
        NotificationHelperEx.addNotification(Integer.parseInt(gid), context, intent
                , R.mipmap.ic_launcher, prompt, title, info, true, true);
    }

    public static void showReceivedFriendMessageNotification(Context context, String uid, String nickName, String text) {
        // The ticker takes the nickname as {0} and the message text as {1}; the body shows the raw
        // text.
        String prompt = MessageFormat.format(StringUtils.getString(R.string.notification_text_chatting_message_ticker_text), nickName, text);
        String title = MessageFormat.format(StringUtils.getString(R.string.notification_text_chatting_message_info_title), nickName);
        String info = text;

        Intent intent = IntentFactory.createChatIntent(context, uid);
        // Posted under the numeric uid, the same ID cancelChatMsgNotification uses, with vibration
        // off.
        NotificationHelperEx.addNotification(Integer.parseInt(uid), context, intent
                , R.mipmap.ic_launcher, prompt, title, info, true, false);
    }

    public static void showATempChatMsgNotification(Context context, int contentType, String msgContent, String fromTempUserId, String fromTempUserName) {

        String title = StringUtils.getString(R.string.notification_temp_text_chatting_message_info_title);
        // The preview is derived from the raw content and its contentType instead of being shown
        // as-is.
        String msgContentPreview = MessageExt.parseMessageContentPreview(context, msgContent, contentType);
        String prompt = StringUtils.getString(R.string.notification_temp_text_chatting_message_ticker_text);
        // The body takes the sender name as {0} and the preview as {1}; title and ticker are fixed
        // resource texts without the sender.
        String info = MessageFormat.format(StringUtils.getString(R.string.notification_temp_text_chatting_message_info_text), fromTempUserName, msgContentPreview);

        Intent intent = IntentFactory.createTempChatIntent(context, fromTempUserId, fromTempUserName);
        NotificationHelperEx.addNotification(Integer.parseInt(fromTempUserId), context, intent
                , R.mipmap.ic_launcher, prompt, title, info, true, true);
    }

    public static void showAGroupChatMsgNotification(Context context, int contentType, String msgContent, String fromNickName, String fromGid, String fromGroupName) {
        String msgContentPreview = MessageExt.parseMessageContentPreview(context, msgContent, contentType);
        String prompt = "收到1条群聊消息!";
        // The nickname prefix is added only when CommonUtils reports the nickname as non-empty:
        // nickname "Ann" with preview "hi" gives "Ann 说:hi", while an empty nickname gives just
        // "hi".
        String info = (CommonUtils.isStringEmpty(fromNickName, true) ? "" : (fromNickName + " 说:")) + msgContentPreview;

        Intent intent = IntentFactory.createGroupChatIntent(context, fromGid, fromGroupName);
        NotificationHelperEx.addNotification(Integer.parseInt(fromGid), context, intent
                , R.mipmap.ic_launcher, prompt, fromGroupName, info, true, true);
    }

    /**
     * This takes the ID string the message was posted under; a group or temp ID also works,
     * because those are posted the same way.
     */
    public static void cancelChatMsgNotification(Context context, String uid) {
        NotificationManager nmr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If getSystemService returns null, nothing is cancelled.
        if (nmr != null) {
            nmr.cancel(Integer.parseInt(uid));
        }
    }

    public static void showChatCallMsgNotification(Context context, String callModelJson) {
        // A null parse result posts nothing.
        CallModel model = GsonUtils.fromJson(callModelJson,CallModel.class);
        if (model==null) return;
        String title = "聊天消息";
        String prompt = "聊天消息";
        // chat type 17 is a video call, anything else a voice call
        String info = "收到一个"+(model.getChatType()==17?"视频":"语音") + "通话消息";

        // Tapping opens the call screen with the caller and callee IDs from the parsed model;
        // vibration is off.
        Intent intent = IntentFactory.createChatCallIntent(context,model.getFromUserId(),model.getToUserId());
        NotificationHelperEx.addNotification(NOTIFICATION_UNIQUE_INDENT_ID_CHAT$CALL, context, intent
                , R.mipmap.ic_launcher, prompt, title, info, true, false);
    }

    public static void cancelChatCallMsgNotification(Context context) {
        NotificationManager nmr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nmr != null) {
            nmr.cancel(NOTIFICATION_UNIQUE_INDENT_ID_CHAT$CALL);
        }
    }

    public static void cancelNotification(Context context,int notifyId) {
        NotificationManager nmr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nmr != null) {
            nmr.cancel(notifyId);
        }
    }

    public static void cancelAllNotification(Context context){
        NotificationManager nmr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nmr != null) {
            // Removes every notification this app has posted, including those from the fixed-ID
            // kinds.
            nmr.cancelAll();
        }
    }

}
