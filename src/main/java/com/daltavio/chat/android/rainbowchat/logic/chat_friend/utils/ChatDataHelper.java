/*
 * Stores incoming one-to-one chat messages and routes them, and applies revoke commands. The first
 * overload unwraps the sender JSON with MsgBodyRoot and passes its payload and type code to the
 * main overload. That overload branches on the type. Type 91 revokes an earlier message, type 14
 * unpacks a bundle and feeds each inner message back through itself, and type 11 only raises
 * call-signal events. Every other type is saved through MessagesProvider, may ring or notify, and
 * updates the alarm entry. Revoke handling updates the database row first and then patches the
 * in-memory copy found by fingerprint.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.impl.MessageRevokingManager;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageMergeForwardingModel;
import com.daltavio.chat.android.rainbowchat.utils.NotificationPromptHelper;
import com.daltavio.chat.android.rainbowchat.utils.PromptHelper;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;

import java.util.List;
import java.util.Objects;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import net.renvovan.rainbowchat.im.dto.MsgBodyRoot;
import net.renvovan.rainbowchat.im.dto.RevokedMeta;

/**
 * 聊天数据相关帮助辅助类.
 */
public class ChatDataHelper {
    private final static String TAG = "ChatDataHelper";

    /**
     * getM gives the inner content and getTy gives the type code that the main overload branches
     * on.
     */
    public static void addChatMessageData_incoming(Context context, String fingerPrint, RosterElementEntity chatInfo , String messageJSON, long messageTime, boolean tipRing, boolean autoShowChattingUIForNewMessage){

        MsgBodyRoot rootObj = MsgBodyRoot.parseFromSender(messageJSON);
        addChatMessageData_incoming(context, fingerPrint, chatInfo, rootObj.getM() , messageTime, tipRing, autoShowChattingUIForNewMessage, rootObj.getTy());
    }

    /**
     * 接收消息。
     *
     * @param fingerPrint         :指纹码
     * @param chatInfo  聊天信息（好友信息）
     * @param messageJSON         :聊天消息内容
     * @param messageTime         :聊天消息发出的时间
     * @param tipRing             :是否播放来信息提示音
     * @param autoShowChattingUIForNewMessage 当前未在与该好友聊天时，是否显示新消息通知
     * @param msgType             :消息类型
     */
    public static void addChatMessageData_incoming(Context context, String fingerPrint, RosterElementEntity chatInfo, String messageJSON, long messageTime, boolean tipRing, boolean autoShowChattingUIForNewMessage, int msgType) {
        IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
        // Becomes 1 only for a stored message whose friend is not the one open in front. Revoke
        // commands pass it to the alarm provider still at 0.
        int showNotificationAlarm = 0; // 是否需要显示通知栏

        // 如果是消息撤回指令时
        if (msgType == 91) {
            Log.i(TAG,
                    "【这是消息撤回指令，马上处理撤回逻辑】 ==> msgType=" + msgType + "，fingerPrint = " + fingerPrint + "，messageContent=" + messageJSON);
            processRevokeMessage_incoming(0, fingerPrint, chatInfo.getUser_uid(), messageJSON);

            String preview = MessageExt.parseMessageContentPreview(context,messageJSON,msgType);
            imClientManager.getAlarmsProvider().addChatMessageAlarm(context, chatInfo.getUser_uid(), chatInfo.getNickNameWithRemark(), preview, showNotificationAlarm);
            return;
        }

        // 多条合并转发
        if (msgType == 14) {
            MessageMergeForwardingModel reply = GsonUtils.fromJson(messageJSON, MessageMergeForwardingModel.class);
            List<Message> messages = reply.getMessageList();
            for (Message message : messages) {
                addChatMessageData_incoming(context, message.getFingerPrintOfProtocol(), chatInfo, message.getText(), messageTime, tipRing, autoShowChattingUIForNewMessage, message.getMsgType());
            }
            return;
        }

        // The remaining types need chatInfo; when it is null the message is dropped without any
        // log.
        if (chatInfo != null) {
            Message newMessage = MessageExt.prepareChatMessageData_incoming(chatInfo.getUser_uid(), chatInfo.getNickNameWithRemark(), messageJSON, messageTime, msgType);
            newMessage.setSendStatus(1);
            // Only stored messages get the protocol fingerprint, which findMessageByFingerPrint
            // later uses to locate them for revoking.
            if (newMessage.getMsgType() != 11) {
                newMessage.setFingerPrintOfProtocol(fingerPrint);
                imClientManager.getMessagesProvider().putMessage(context, chatInfo.getUser_uid(), newMessage);

                // The ring plays only when the caller asks for it and this friend's tone setting
                // is on.
                if (tipRing && SPManageKt.isChatMsgToneOpen(chatInfo.getUser_uid())) {
                    PromptHelper.Companion.getInstance().messagePrompt();
                }

                String preview = MessageExt.parseMessageContentPreview(context, messageJSON, msgType, newMessage.getSenderDisplayName());
                // A null front UID means no chat is open, so every message counts as background.
                // Example: front UID "A" and sender "B" give showNotificationAlarm = 1, while
                // sender "A" gives 0.
                if (imClientManager.getCurrentFrontChattingUserUID() == null || !imClientManager.getCurrentFrontChattingUserUID().equals(chatInfo.getUser_uid())) {
                    showNotificationAlarm = 1;
                    // A system notification also needs autoShowChattingUIForNewMessage and the
                    // same per-friend tone setting that gates the ring.
                    if (autoShowChattingUIForNewMessage && SPManageKt.isChatMsgToneOpen(chatInfo.getUser_uid())) {
                        NotificationPromptHelper.showReceivedFriendMessageNotification(context, chatInfo.getUser_uid(), chatInfo.getNickNameWithRemark(), preview);
                    }
                } else {
                    showNotificationAlarm = 0;
                }

                //先对alarm数据进行增量更新
                imClientManager.getAlarmsProvider().addChatMessageAlarm(context, chatInfo.getUser_uid(), chatInfo.getNickNameWithRemark(), preview, showNotificationAlarm);
            } else {
                //通话邀请消息，不需要入库

                //收到取消提示
                if (Objects.equals(newMessage.getText(), "USER_A_CANCEL")) {
                    BusUtils.post("USER_A_CANCEL");
                } else if (Objects.equals(newMessage.getText(), "USER_B_REFUSE")) {//对方拒接电话
                    BusUtils.post("USER_B_REFUSE");
                } else if (Objects.equals(newMessage.getText(), "USER_B_AUDIO_ANSWER")) {//对方已接听
                    BusUtils.post("USER_B_AUDIO_ANSWER");
                } else if (Objects.equals(newMessage.getText(), "NO_ANSWER")) {//无人接听
                    BusUtils.post("NO_ANSWER");
                } else if (Objects.equals(newMessage.getText(), "NETWORK_EXCEPTION")) {//网络异常
                    BusUtils.post("NETWORK_EXCEPTION");
                }
            }
        }
    }

    /**
     * 保存发出的消息。
     *
     * @param context
     * @param userId
     * @param messageContent 聊天消息内容
     */
    public static Message addChatMessageData_outgoing(Context context, String userId, Message messageContent) {
        IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();

        // The message is stored as given, and the same instance is returned to the caller.
        imClientManager.getMessagesProvider().putMessage(context, userId, messageContent);

        return messageContent;
    }

    /**
     * 处理聊天消息撤回逻辑。
     *
     * @param chatType
     * @param fpOfRevokeCommand
     * @param chatId            在群聊中为群id，在p2p单聊中为对方的用户id
     * @param messageContent    消息内容
     */
    public static void processRevokeMessage_incoming(int chatType, String fpOfRevokeCommand, String chatId, String messageContent) {
        IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();

        Message originalMessage = null;

        RevokedMeta meta = RevokedMeta.fromJSON(messageContent);
        // Without parsed meta or the target fingerprint, neither the database nor any in-memory
        // message is touched; only a warning is logged.
        if (meta != null && meta.getFpForMessage() != null) {
            // The database update runs before the lookup, so it stays in effect even when no
            // in-memory copy is found or chatType is unknown.
            long updateRow = MessageRevokingManager.updateSQLiteForMessage(chatType, meta.getFpForMessage(), meta);
            Log.i(TAG, "【消息撤回】被撤回消息时，updateSQLiteForMessage完成，影响row=" + updateRow + "。(messageContentObj=" + meta + "，fpForRevokeCmd=" + fpOfRevokeCommand + ")");

            // chatType 0 or 1 searches the one-to-one provider by fingerprint, and 2 searches the
            // group provider by parent fingerprint. Any other value logs and returns after the
            // database update has already run.
            switch (chatType) {
                case 0:
                case 1:
                    originalMessage = imClientManager.getMessagesProvider().findMessageByFingerPrint(chatId, meta.getFpForMessage());
                    break;
                case 2:
                    originalMessage = imClientManager.getGroupsMessagesProvider().findMessageByParentFingerPrint(chatId, meta.getFpForMessage());
                    break;
                default:
                    Log.w(TAG, "【消息撤回】未知的chatType=" + chatType + ", processRevokeMessage_incoming无法继续！");
                    return;
            }

            // Only a copy that is already loaded in a provider is patched, and a missing copy is
            // just logged.
            if (originalMessage != null) {
                boolean succ = MessageRevokingManager.updateModelForMessage(meta, originalMessage, meta.getFpForMessage());
                if (succ)
                    Log.i(TAG, "【消息撤回】被撤回消息时，updateModelForMessage成功了。(messageContentObj=" + meta + "，fpForRevokeCmd=" + fpOfRevokeCommand + ")");
                else
                    Log.w(TAG, "【消息撤回】被撤回消息时，updateModelForMessage失败了！"
                            + "(messageContentObj=" + meta + "，originalMessage=" + originalMessage + "，fpForRevokeCmd=" + fpOfRevokeCommand + ")");
            } else {
                Log.w(TAG, "【消息撤回】被撤回消息时，正准备updateModelForMessage，但数据为空，originalMessage=null");
            }
        } else {
            Log.w(TAG, "【消息撤回】被撤回消息时，正准备updateSQLiteForMessage等，但数据为空，messageContentObj=" + meta);
        }
    }

}
