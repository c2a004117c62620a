/*
 * Stores temporary-chat (guest) messages in the local message store and updates the alarm list.
 * Incoming bodies are dispatched by type: a revoke (91) is handed to ChatDataHelper and only
 * touches the alarm list, a merge-forward (14) is unpacked into its inner messages, and any other
 * type becomes one Message. Each resulting Message goes through the private overload, which stores
 * it, may play a tone, may show a notification and writes an alarm entry. Outgoing messages are
 * only stored, with no prompt or alarm.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageMergeForwardingModel;
import com.daltavio.chat.android.rainbowchat.utils.NotificationPromptHelper;
import com.daltavio.chat.android.rainbowchat.utils.PromptHelper;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.daltavio.chat.android.rainbowchat.utils.ToolKits;

import net.renvovan.rainbowchat.im.dto.MsgBody4Guest;

public class TChatDataHelper {

    /**
     * 将收到的临时聊天信息写入本地内存与SQLite数据库。
     *
     * @param fingerPrint          服务端发过来的消息指纹，它唯一表示一条消息
     * @param messageContentObject 收到的消息体
     * @param serverTime           服务端时间戳，小于等于0时使用本地时间
     * @param updateAlarmList      是否显示通知
     * @param playPrompt           是否播放提示音
     */
    public static void addChatMessageData_incoming(Context ctx, String fingerPrint, MsgBody4Guest messageContentObject, long serverTime, boolean updateAlarmList, boolean playPrompt) {
        // 91：撤回消息
        if (messageContentObject.getTy() == 91) {
            // The revoke is applied to the message identified by fingerPrint; the alarm entry here
            // is written with 0 as its last argument, the same value the private overload uses
            // when the sender's chat is in front.
            ChatDataHelper.processRevokeMessage_incoming(1, fingerPrint, messageContentObject.getF(), messageContentObject.getM());
            // 收到撤回消息通知后，不需要写消息到表中。因为，消息其实一直都在，有的只是显示内容的变化而已
            // 仅更新提醒列表
            MyApplication.getInstance2().getIMClientManager().getAlarmsProvider()
                    .addATempChatMsgAlarm(ctx, messageContentObject.getTy(), messageContentObject.getF(), messageContentObject.getNickName(), messageContentObject.getM(), serverTime, 0);
        }
        // 14：合并转发消息
        else if (messageContentObject.getTy() == 14) {
            // The body is the JSON of a MessageMergeForwardingModel. Each inner message is stored
            // as a separate incoming message with the outer sender and nickname, under its own
            // fingerprint, as the sender stores it.
            MessageMergeForwardingModel model = GsonUtils.fromJson(messageContentObject.getM(), MessageMergeForwardingModel.class);
            // Each inner message keeps its own text, type and fingerprint but takes the outer
            // sender id, nickname and time.
            for (Message message : model.getMessageList()) {
                // Null entries in the decoded list are skipped rather than stored.
                if (message == null) {
                    continue;
                }
                // A server time of 0 or less is replaced by the local timestamp at that moment,
                // e.g. serverTime -1 yields ToolKits.getTimeStamp() as the message date.
                Message cme = MessageExt.prepareChatMessageData_incoming(messageContentObject.getF(), messageContentObject.getNickName(), message.getText(), serverTime <= 0 ? ToolKits.getTimeStamp() : serverTime, message.getMsgType());
                cme.setSendStatus(1);
                // Each inner message is stored and alerted on separately, so one merge-forward can
                // produce several tones, notifications and alarm writes.
                addChatMessageData_incoming(ctx, message.getFingerPrintOfProtocol(), updateAlarmList, playPrompt, cme);
            }
        } else {
            // Any other type is stored as a single message under the outer fingerprint, with the
            // same time fallback as the merge-forward branch.
            Message cme = MessageExt.prepareChatMessageData_incoming(messageContentObject.getF(), messageContentObject.getNickName(), messageContentObject.getM(), serverTime <= 0 ? ToolKits.getTimeStamp() : serverTime, messageContentObject.getTy());
            cme.setSendStatus(1);
            addChatMessageData_incoming(ctx, fingerPrint, updateAlarmList, playPrompt, cme);
        }
    }

    /**
     * 将收到的一条聊天信息写入本地内存与SQLite数据库，并按需提示和写入提醒列表。
     *
     * @param updateAlarmList 是否显示通知
     * @param playPrompt      是否播放提示音
     */
    private static void addChatMessageData_incoming(Context ctx, String fingerPrint, boolean updateAlarmList, boolean playPrompt, Message cme) {
        // A null message is ignored, so no store write, tone, notification or alarm happens.
        if (cme == null) {
            return;
        }
        // The fingerprint is set before putMessage so the stored entry carries it.
        cme.setFingerPrintOfProtocol(fingerPrint);
        boolean isForeground;
        //添加到消息表
        MyApplication.getInstance2().getIMClientManager().getMessagesProvider().putMessage(ctx, cme.getSenderId(), cme);
        // The tone needs both the caller's playPrompt flag and the per-sender tone setting; it
        // plays even when that sender's chat is in front.
        if (playPrompt && SPManageKt.isChatMsgToneOpen(cme.getSenderId())) {
            PromptHelper.Companion.getInstance().messagePrompt();
        }

        // The sender's chat counts as in front only when the current front temp-chatting UID is
        // non-null and equals the sender id; e.g. front UID "A" with sender "A" gives true, a null
        // front UID gives false.
        boolean fromIsCurrFrontFriendUid = MyApplication.getInstance2().getIMClientManager().getCurrentFrontTempChattingUserUID() != null
                && MyApplication.getInstance2().getIMClientManager().getCurrentFrontTempChattingUserUID().equals(cme.getSenderId());

        isForeground = fromIsCurrFrontFriendUid;

        // A notification is shown only when the sender's chat is not in front, updateAlarmList is
        // set and the sender's tone setting is on; the alarm below is written in every case, with
        // 0 when in front and 1 otherwise.
        if (!isForeground) {
            // 显示聊天消息的通知（自已发出的消息是不需要的）
            if (updateAlarmList) {
                if (SPManageKt.isChatMsgToneOpen(cme.getSenderId())) {
                    NotificationPromptHelper.showATempChatMsgNotification(ctx, cme.getMsgType()
                            , cme.getText(), cme.getSenderId(), cme.getSenderDisplayName());
                }
            }
        }

        // 无论是否是关闭聊天窗口的情况，来信息总是要写alarm表的
        // 但不一样情况下的表中已读、未读的设置是不一样的：
        // 如果处在聊天窗口内的消息，是不应该增加为“未读”的（因为用户正在
        // 瞅着呢^_^哈哈）
        MyApplication.getInstance2().getIMClientManager().getAlarmsProvider()
                .addATempChatMsgAlarm(ctx, cme.getMsgType(), cme.getSenderId(), cme.getSenderDisplayName(), cme.getText(), cme.getDate(), isForeground ? 0 : 1);
    }


    /**
     * Stores an already built outgoing message under the peer's uid and returns the same object;
     * nothing is sent and no alarm is written here.
     */
    public static Message addChatMessageData_outgoing(Context ctx, String toUserUid, Message cmentity) {
        MyApplication.getInstance2().getIMClientManager().getMessagesProvider().putMessage(ctx, toUserUid, cmentity);
        return cmentity;
    }
}
