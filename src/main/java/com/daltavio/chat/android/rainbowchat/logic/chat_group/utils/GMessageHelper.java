/*
 * Sends group chat messages of each kind and records the local copy. Each public send* method
 * picks a type code and a payload, either plain text or the Gson JSON of a meta object. Most of
 * them also generate a protocol fingerprint and wrap the caller's Observer in one that stores the
 * outgoing Message through GChatDataHelper. sendMessageAsync checks the payload and group
 * membership, then sends from an async task through private builders down to SendDataHelper. On
 * result code 0 it runs the wrapped observer and writes the local alarm entry; any other code
 * shows an error toast.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_group.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.cache.AlarmsProvider;
import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.AitMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.ContactMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.LocationMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageMergeForwardingModel;
import com.daltavio.chat.android.rainbowchat.network.im.SendDataHelper;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.selsatec.android.NewAsyncTask;

import java.util.List;
import java.util.Observer;

import net.renvovan.mobileimsdk.protocal.Protocol;
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import net.renvovan.rainbowchat.im.dto.CMDBody4GroupNameChangedNotification;
import net.renvovan.rainbowchat.im.dto.CMDBody4MyselfBeInvitedGroupResponse;
import net.renvovan.rainbowchat.im.dto.MsgBody4Group;
import net.renvovan.rainbowchat.im.dto.RevokedMeta;

public class GMessageHelper {


    public static void sendPlainTextMessageAsync(final Activity context, final String toGid, final String message, final Observer secondaryObserver) {
        // The same fingerprint goes on the wire body and on the locally stored entity, so the
        // stored copy can later be found or removed by it.
        final String fingerPrint = Protocol.genFingerPrint();
        // Runs only after a successful send, so a failed send stores no local text message; the
        // caller's observer is called with null arguments.
        final Observer realSecondaryObserver = (observable, o) -> {
            GChatDataHelper.addChatMessageData_outgoing(context, toGid, MessageExt.createChatMsgEntity_OUTGO_TEXT(message, fingerPrint));
            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 0, message, fingerPrint, realSecondaryObserver);
    }

    public static void sendPlainTextMessageAsync(final Activity context, final String toGid, final String message, final List<String> aitList, final Observer secondaryObserver) {

        // With no mentions this becomes an ordinary type 0 text message.
        if (aitList == null || aitList.size() == 0) {
            sendPlainTextMessageAsync(context, toGid, message, secondaryObserver);
            return;
        }
        // The wire payload is the AitMeta JSON (content plus uids) sent as type 3, while the local
        // entity keeps the plain text and the list separately.
        AitMeta meta = new AitMeta(message, aitList);
        final String fingerPrint = Protocol.genFingerPrint();
        final Observer realSecondaryObserver = (observable, o) -> {
            GChatDataHelper.addChatMessageData_outgoing(context, toGid, MessageExt.createChatMsgEntity_OUTGO_TEXT_AIT(message, fingerPrint, aitList));
            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 3, GsonUtils.toJson(meta), fingerPrint, realSecondaryObserver);
    }


    public static void sendPlainNoticeMessageAsync(final Activity context, final String toGid, final String noticeTitle, final Observer secondaryObserver) {
        final String fingerPrint = Protocol.genFingerPrint();
        final Observer realSecondaryObserver = (observable, o) -> {
            GChatDataHelper.addChatMessageData_outgoing(context, toGid, MessageExt.createChatMsgEntity_OUTGO_NOTICE(noticeTitle, fingerPrint));
            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 12, noticeTitle, fingerPrint, realSecondaryObserver);
    }


    /**
     * Only the caller's observer is wrapped, so no local Message is stored here; the caller
     * supplies the fingerprint.
     */
    public static void sendImageMessageAsync(final Activity context, final String toGid, final String imageFileName, final String fingerPrint, final Observer secondaryObserver) {
        final Observer realSecondaryObserver = (observable, o) -> {
            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 1, imageFileName, fingerPrint, realSecondaryObserver);
    }


    /**
     * Uses type 1 like images, but this variant stores the local image entity on success.
     */
    public static void sendQrcodeImageMessageAsync(final Activity context, final String toGid, final String qrcodeImageKey, final String fingerPrint, final Observer secondaryObserver) {
        final Observer realSecondaryObserver = (observable, o) -> {
            GChatDataHelper.addChatMessageData_outgoing(context, toGid, MessageExt.createChatMsgEntity_OUTGO_IMAGE(qrcodeImageKey, fingerPrint));
            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 1, qrcodeImageKey, fingerPrint, realSecondaryObserver);
    }


    public static void sendVoiceMessageAsync(final Activity context, final String toGid, final String md5FileNameOfRecordedVoice, final String fingerPrint, final Observer secondaryObserver) {
        final Observer realSecondaryObserver = (observable, o) -> {
            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 2, md5FileNameOfRecordedVoice, fingerPrint, realSecondaryObserver);
    }


    public static void sendShortVideoMessageAsync(final Activity context, final String toGid, final FileMeta shortVideoMeta, final String fingerPrint, final Observer secondaryObserver) {
        final Observer realSecondaryObserver = (observable, o) -> {
            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 6, GsonUtils.toJson(shortVideoMeta), fingerPrint, realSecondaryObserver);
    }


    public static void sendFileMessageAsync(final Activity context, final String toGid, final FileMeta fileMeta, final String fingerPrint, final Observer secondaryObserver) {
        final Observer realSecondaryObserver = (observable, o) -> {
            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 5, GsonUtils.toJson(fileMeta), fingerPrint, realSecondaryObserver);
    }

    /**
     * The revoke reuses the fingerprint of the message being revoked instead of a new one, with
     * the RevokedMeta JSON as payload.
     */
    public static void sendRevokeMessageAsync(final Activity context,final String message_fingerPrint, final String toGid, final RevokedMeta revokedMeta, final Observer secondaryObserver) {
        final Observer realSecondaryObserver = (observable, o) -> {

            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 91, GsonUtils.toJson(revokedMeta), message_fingerPrint, realSecondaryObserver);
    }


    public static void sendForwardingMessageAsync(final Activity context, int msgType, final String summary, final String toGid, final List<Message> messageMetas, final Observer secondaryObserver) {
        // An empty list sends nothing but still calls the caller's observer at once.
        if (messageMetas.size() > 0) {
            final MessageMergeForwardingModel messageModel = new MessageMergeForwardingModel(summary, messageMetas);
            final String messageString = GsonUtils.toJson(messageModel);
            final String fingerPrint = Protocol.genFingerPrint();
            final Observer realSecondaryObserver = (observable, o) -> {
                // Type 13 stores one merged entity holding the whole JSON. Any other type stores
                // each forwarded Message separately and adds a local alarm per item, looking the
                // group up again each time.
                if (msgType==13) {//合并转发
                    GChatDataHelper.addChatMessageData_outgoing(context, toGid, MessageExt.createChatMsgEntity_OUTGO_MERGE_FORWARDING(messageString, fingerPrint));
                }else {//逐条转发
                    for (Message item : messageMetas) {
                        GChatDataHelper.addChatMessageData_outgoing(context, toGid, item);
                        GroupEntity ge = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(toGid);
                        AlarmsProvider.addAGroupChatMsgAlarmForLocal(item.getMsgType(), toGid, ge.getGroupWithNoteName(), item.getText());
                    }
                }

                if (secondaryObserver != null) {
                    secondaryObserver.update(null, null);
                }
            };
            sendMessageAsync(context, toGid, msgType, messageString, fingerPrint, realSecondaryObserver);
        } else if (secondaryObserver != null) {
            secondaryObserver.update(null, null);
        }
    }


    public static void sendContactMessageAsync(final Activity context, final String toGid, final ContactMeta userContactMeta, final Observer secondaryObserver) {
        final String fingerPrint = Protocol.genFingerPrint();

        final Observer realSecondaryObserver = (observable, o) -> {
            GChatDataHelper.addChatMessageData_outgoing(context, toGid, MessageExt.createChatMsgEntity_OUTGO_CONTACT(userContactMeta, fingerPrint));
            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 7, GsonUtils.toJson(userContactMeta), fingerPrint, realSecondaryObserver);
    }


    /**
     * System info goes out as type 90 and stores no local entity.
     */
    public static void sendSystemInfoMessageAsync(final Activity context, final String toGid, final String sysinfo, final Observer secondaryObserver) {
        final String fingerPrint = Protocol.genFingerPrint();

        final Observer realSecondaryObserver = (observable, o) -> {
            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 90, sysinfo, fingerPrint, realSecondaryObserver);
    }


    public static void sendLocationMessageAsync(final Activity context, final String toGid, final LocationMeta addressMeta, final Observer secondaryObserver) {
        final String fingerPrint = Protocol.genFingerPrint();

        final Observer realSecondaryObserver = (observable, o) -> {
            GChatDataHelper.addChatMessageData_outgoing(context, toGid, MessageExt.createChatMsgEntity_OUTGO_LOCATION(addressMeta, fingerPrint));
            if (secondaryObserver != null) {
                secondaryObserver.update(null, null);
            }
        };
        sendMessageAsync(context, toGid, 8, GsonUtils.toJson(addressMeta), fingerPrint, realSecondaryObserver);
    }

    private static void sendMessageAsync(final Activity context, final String toGid, final int msgType, final String message, final String fingerPrint, final Observer secondaryObserver) {
        // A null or empty payload returns silently: nothing is sent and no observer runs, so the
        // caller gets no callback.
        if (message == null || message.length() <= 0) {
            return;
        }

        // The group must be in the local groups cache, or a toast is shown and nothing is sent;
        // the entity is also kept for the alarm's display name.
        final GroupEntity currentChattingGe = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(toGid);
        if (currentChattingGe == null) {
            AppConfigKt.showErrorToast("您已不在该群组中，无法发送消息哦！");
            return;
        }

        new NewAsyncTask<Object, Integer, Integer>() {
            private Observer successObs = null;

            @Override
            protected Integer doInBackground(Object... paramVarArgs) {

                if (paramVarArgs != null) {
                    // The observer given to execute arrives as the first argument and is kept in a
                    // field so onPostExecute can reach it.
                    successObs = ((Observer) paramVarArgs[0]);
                }
                return sendChatMessage(context, msgType, toGid, message, fingerPrint);
            }

            @Override
            protected void onPostExecute(Integer code) {

                // Only code 0 counts as success; the wrapped observer stores the local entity
                // before the alarm entry is written.
                if (code == 0) {
                    if (successObs != null) {  //方法的参数不为空，则认为上层想执行回调逻辑
                        successObs.update(null, null);
                    }
                    // Types 11 and 14 get no local alarm entry here.
                    if (msgType == 11 || msgType == 14) {
                        // no local alarm entry for these types
                    }else if (msgType == 3) {
                        // The type 3 payload is AitMeta JSON, so the alarm shows the decoded
                        // content rather than the raw JSON.
                        String content = AitMeta.fromJSON(message).getContent();
                        AlarmsProvider.addAGroupChatMsgAlarmForLocal(msgType, toGid/**群ID*/, currentChattingGe.getGroupWithNoteName(),
                                content);
                    } else {
                        AlarmsProvider.addAGroupChatMsgAlarmForLocal(msgType, toGid/**群ID*/, currentChattingGe.getGroupWithNoteName(),
                                message);
                    }
                } else {
                    AppConfigKt.showErrorToast(R.string.chat_message_send_error);
                }
            }
        }.execute(secondaryObserver);
    }

    private static int sendChatMessage(Context context, int messageType, String gid, String message, String fingerPrint) {
        return GMessageHelper.sendBBSChatMsg_A$TO$SERVER_Message(messageType, gid, message, fingerPrint);
    }


    private static int sendBBSChatMsg_A$TO$SERVER_Message(int messageType, String GroupId, String message, String fingerPrint) {
        // The body carries the local uid and this user's nickname in the group, both read at send
        // time.
        MsgBody4Group msbfg = constructGroupChatMsgBodyForSend(fingerPrint, messageType, GroupId, message);
        return sendBBSChatMsg_A$TO$SERVER_Message(msbfg, fingerPrint);
    }

    private static int sendBBSChatMsg_A$TO$SERVER_Message(MsgBody4Group msbfg, String fingerPrint) {
        return sendMessage(GsonUtils.toJson(msbfg), fingerPrint);
    }

    private static int sendMessage(String msgDTOString, String fingerPrint) {
        // The code from sendMessageImpl is returned unchanged up to onPostExecute, where 0 means
        // success.
        return SendDataHelper.sendMessageImpl("0", msgDTOString, true, fingerPrint, 44);
    }

    private static MsgBody4Group constructGroupChatMsgBodyForSend(String fingerPrint, int messageType, String toGid, String message) {
        return MsgBody4Group.constructGroupChatMsgBody(messageType, MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid(), GroupsProvider.getMyNickNameInGroupEx(toGid), toGid, message, fingerPrint);
    }

    public static MsgBody4Group parseGroupChatMsg_SERVER$TO$B_Message(String groupChatSendMessage) {
        MsgBody4Group mcd = GsonUtils.fromJson(groupChatSendMessage, MsgBody4Group.class);
        return mcd;
    }

    /**
     * Gson decoders for the group system command bodies; each returns whatever GsonUtils produces
     * for the given string.
     */
    public static CMDBody4MyselfBeInvitedGroupResponse parseResponse4GroupSysCMD4MyselfBeInvited(String gscmds4MyselfBeInvitedGroupRespString) {
        CMDBody4MyselfBeInvitedGroupResponse ldgre = GsonUtils.fromJson(gscmds4MyselfBeInvitedGroupRespString, CMDBody4MyselfBeInvitedGroupResponse.class);
        return ldgre;
    }

    public static CMDBody4GroupNameChangedNotification parseResponse4GroupSysCMD4GroupNameChanged(String gscmd4GroupNameChangedNotiString) {
        CMDBody4GroupNameChangedNotification ldgre = GsonUtils.fromJson(gscmd4GroupNameChangedNotiString, CMDBody4GroupNameChangedNotification.class);
        return ldgre;
    }
}
