/*
 * Turns group events into stored chat messages and conversation-list alarms. The addSystemInfo_*
 * methods build a Chinese system line for something the local user did and hand it to
 * addSystemInfoData. addSystemInfoData wraps the line in a group system body and feeds it through
 * the same incoming path as network messages. addChatMessageData_incoming handles revokes and
 * unpacks type 14 bundles, then builds a Message; the private overload stores it, plays prompt
 * tones, shows a notification and updates the alarm entry. addChatMessageData_outgoing only
 * stores, and the send helpers call it after a successful send.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_group.utils;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import net.renvovan.rainbowchat.im.dto.MsgBody4Group;

public class GChatDataHelper {

    public static void addSystemInfo_transferSuccessForLocalUser(Context context, String newAdminName, String toGid, final String toGName){
        // A null name produces no system line at all.
        if(newAdminName == null)
            return;

        String content = "你已将群主权限转让给\""+newAdminName+"\"";
        addSystemInfoData(context, toGid, toGName, content, 0, false, false);
    }

    public static void addSystemInfo_removeMembersSuccessForLocalUser(Context context, ArrayList<GroupMemberEntity> removedMembers, String toGid, final String toGName){
        // Example with three removed members whose first nickname is A: 你将"A 等" 3人移出了本群. With one
        // member it reads 你将"A"移出了本群, and an empty list adds nothing.
        int num = removedMembers.size();
        if(num > 0) {
            String content = "你将"+(num>1
                    ?"\""+removedMembers.get(0).getNickname()+" 等\" "+num+"人"
                    :"\""+removedMembers.get(0).getNickname()+"\"")+"移出了本群";
            addSystemInfoData(context, toGid, toGName, content, 0, false, false);
        }
    }

    public static void addSystemInfo_inviteMembersSuccessForLocalUser(Context context, List<GroupMemberEntity> members, String toGid, final String toGName){
        StringBuilder sb = new StringBuilder();

        sb.append("你邀请  ");
        for(GroupMemberEntity gme : members){
            sb.append(gme.getNickname());
            sb.append("、");
        }

        // Drops the 、 appended after the last nickname; the list is expected to hold at least one
        // member.
        sb.deleteCharAt(sb.length()-1);
        sb.append("  共").append(members.size()).append("人").append(" 加入了群聊");

        String content = sb.toString();
        addSystemInfoData(context, toGid, toGName, content, 0, false, false);
    }

    public static void addSystemInfo_scanQrcodeJoinGroupSuccess(Context context, String sharerNickName, String toGid, final String toGName){
        String content = "我通过扫描"+ sharerNickName+"分享的二维码加入群聊";
        addSystemInfoData(context, toGid, toGName, content, 0, false, false);
    }

    public static void addSystemInfo_groupNameChangedForLocalUser(Context context, String toGid, String toGName, String newGroupName){
        String content = "你已将群名修改为\""+newGroupName+"\"";
        // An empty current name means the conversation is labelled with the new group name
        // instead.
        if(toGName.equals(""))
            addSystemInfoData(context, toGid, newGroupName, content, 0, false, false);
        else
            addSystemInfoData(context, toGid, toGName, content, 0, false, false);
    }

    public static void addSystemInfo_groupNoteChangedForLocalUser(Context context, String toGid, String note, String toGname){
        // An empty note gives a "note cancelled" line under the old name; otherwise the note
        // itself is passed as the display name for the alarm entry.
        if(note.equals(""))
            addSystemInfoData(context, toGid, toGname, "你已取消群备注", 0, false, false);
        else
            addSystemInfoData(context, toGid, note, "你已将群备注修改为\""+note+"\"", 0, false, false);
    }

    /**
     * The null fingerprint leaves the stored system message without a protocol fingerprint. The
     * callers above pass 0, false and false: the current time is used, and the notification and
     * fromLocal tone branches are skipped.
     */
    public static void addSystemInfoData(Context context, String toGid, String toGname, String content, long forceTimestamp, boolean newAlarm, boolean fromLocal){
        MsgBody4Group msb = MsgBody4Group.constructGroupSystemMsgBody(toGid, content);
        addChatMessageData_incoming(context, null, toGid, toGname, msb, forceTimestamp, newAlarm, fromLocal);
    }

    public static void addChatMessageData_incoming(final Context context, final String msgFingerPrint, final String toGid, final String toGName, final MsgBody4Group mcd, long forceTimestamp, boolean newAlarm, boolean fromLocal)
    {
        // Type 91 bodies go to the shared revoke handling with the body text, and only the alarm
        // entry is then updated; no new message is stored.
        if (mcd.getTy()==91) {
            ChatDataHelper.processRevokeMessage_incoming(2, msgFingerPrint, toGid,mcd.getM());

            MyApplication.getInstance2().getIMClientManager().getAlarmsProvider()
                             .addAGroupChatMsgAlarm(mcd.getTy(), toGid, toGName, mcd.getNickName(), mcd.getM(), forceTimestamp, 0, null);
            return;
        }
        if (mcd.getTy()==14) {
            // Type 14 text is a MessageMergeForwardingModel JSON. Each inner Message is stored and
            // alarmed on its own, and all of them share the outer fingerprint and parent
            // fingerprint.
            MessageMergeForwardingModel messageModel = GsonUtils.fromJson(mcd.getM(), MessageMergeForwardingModel.class);
            for (Message message : messageModel.getMessageList()) {
                addChatMessageData_incoming( context,mcd, msgFingerPrint,  toGid,  toGName,  newAlarm,  fromLocal,  message);
            }
            return;
        }
        // A forceTimestamp of zero or below is replaced by the current time, so only a positive
        // value overrides the date.
        Message cme = MessageExt.prepareChatMessageData_incoming(mcd.getF(), mcd.getNickName(), mcd.getM(), forceTimestamp <= 0? ToolKits.getTimeStamp():forceTimestamp,mcd.getTy());
        addChatMessageData_incoming( context,mcd, msgFingerPrint,  toGid,  toGName,  newAlarm,  fromLocal,  cme);
    }

    private static void addChatMessageData_incoming(Context context, MsgBody4Group mcd, String msgFingerPrint, String toGid, String toGName, boolean newAlarm, boolean fromLocal, Message cme) {
        // A null Message from the builder is dropped before anything is stored or alarmed.
        if (cme == null) return;
        cme.setSendStatus(1);
        cme.setFingerPrintOfProtocol(msgFingerPrint);
        cme.setFingerPrintOfParent(mcd.getParentFp());
        MyApplication.getInstance2().getIMClientManager().getGroupsMessagesProvider().putMessage(context, toGid, cme);

        // @ messages (type 3 with a non-empty aitList) prompt only when the local user's uid is in
        // the list, whatever fromLocal or the tone setting is. Any other message prompts only when
        // fromLocal and the group's tone setting are both true.
        if ((cme.getMsgType() == 3 && cme.getAitList() !=null && cme.getAitList().size()>0)) {

            boolean isMentioned = false;
            for (String ait : cme.getAitList()) {
                if (Objects.equals(ait, MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid())) {
                    isMentioned =true;
                    break;
                }
            }
            if (isMentioned) PromptHelper.Companion.getInstance().messagePrompt();
        }else {
            if (fromLocal && SPManageKt.isChatMsgToneOpen(toGid)) {
                PromptHelper.Companion.getInstance().messagePrompt();
            }
        }

        // 1 when the group is not the one currently open in the chat screen
        int doInBM = 1;
        // While this group's chat screen is in front, no notification is shown, but the alarm is
        // still updated with doInBM 0.
        if (MyApplication.getInstance2().getIMClientManager().getCurrentFrontGroupChattingGroupID() != null
                && MyApplication.getInstance2().getIMClientManager().getCurrentFrontGroupChattingGroupID().equals(toGid)) {
            doInBM = 0;
        } else if (newAlarm && SPManageKt.isChatMsgToneOpen(toGid)) {
            NotificationPromptHelper.showAGroupChatMsgNotification(context, cme.getMsgType(), cme.getText(), cme.getSenderDisplayName(), toGid, toGName);
        }
        // Every path reaching here updates the alarm, using the message's own date and its @ list.
        MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().addAGroupChatMsgAlarm(cme.getMsgType(), toGid, toGName, cme.getSenderDisplayName(), cme.getText(), cme.getDate(), doInBM, cme.getAitList());
    }

    public static Message addChatMessageData_outgoing(Context context, String toGid, Message cme){
        // An outgoing message is its own parent, so its parent and protocol fingerprints are
        // equal.
        cme.setFingerPrintOfParent(cme.getFingerPrintOfProtocol());
        MyApplication.getInstance2().getIMClientManager().getGroupsMessagesProvider().putMessage(context, toGid, cme);
        return cme;
    }


}
