/*
 * Sends temporary-chat messages to a peer who is not in the friend roster, and parses incoming
 * ones. Each public send method builds the body (plain text or the JSON of a meta object), picks a
 * fingerprint and a type code, and passes a completion Observer to sendMessageAsync. That method
 * refuses roster members, runs the send on a background task and, on result code 0, runs the
 * Observer and writes a local alarm. Whether the sent message is also stored locally depends on
 * the Observer each method builds: text, QR-code image, contact, location and forwarding store it,
 * the others only notify the caller's observer.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.cache.AlarmsProvider;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.ContactMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.LocationMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageMergeForwardingModel;
import com.daltavio.chat.android.rainbowchat.network.im.SendDataHelper;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.selsatec.android.NewAsyncTask;

import java.text.MessageFormat;
import java.util.List;
import java.util.Observer;

import net.renvovan.mobileimsdk.protocal.Protocol;
import net.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import net.renvovan.rainbowchat.im.dto.RevokedMeta;

/**
 * 即时通信消息发送处理帮助类，包括普通文本消息、图片、文件、语音、多媒体等发送实现。
 */
public class TMessageHelper {

    private final static String TAG = TMessageHelper.class.getSimpleName();

    /**
     * 把协议库中传上来的JSON消息（它可能是来自于服务器的通知
     * 消息，也可能是来自于陌生人的聊天消息）解析为{@link MsgBody4Guest}对象。
     */
    public static MsgBody4Guest parseTempChatMsg_SERVER$TO$B_Message(String jsonMt) {
        // Decodes the JSON into a MsgBody4Guest with GsonUtils; no further checks are made here.
        return GsonUtils.fromJson(jsonMt, MsgBody4Guest.class);
    }

    //发送纯文本消息。发送前默认判断是否己为好友，如果是则提示并禁止发送。
    public static void sendPlainTextMessageAsync(Activity ctx, String tempChatFriendUID, String tempChatFriendNickName, String message, Observer observer) {
        // A fresh fingerprint is made here and used both for the network send and for the locally
        // stored entity, so the two match.
        String fingerPrint = Protocol.genFingerPrint();
        sendMessageAsync(ctx, 0, tempChatFriendUID, tempChatFriendNickName, message, fingerPrint, (observable, o) -> {
            // The text entity is stored only after a successful send, and before the caller's
            // observer is notified.
            TChatDataHelper.addChatMessageData_outgoing(ctx, tempChatFriendUID, MessageExt.createChatMsgEntity_OUTGO_TEXT(message, fingerPrint));
            if (observer != null) {
                observer.update(null, null);
            }
        });
    }

    //发送图片消息。发送前默认判断是否己为好友，如果是则提示并禁止发送。
    public static void sendImageMessageAsync(Activity ctx, String tempChatFriendUID, String tempChatFriendNickName, String message, String fingerPrint, Observer observer) {
        // Plain images use type 1 with the caller's fingerprint and store nothing locally here;
        // only the caller's observer is told of success.
        sendMessageAsync(ctx, 1, tempChatFriendUID, tempChatFriendNickName, message, fingerPrint, (observable, o) -> {
            if (observer != null) {
                observer.update(null, null);
            }
        });
    }

    //发送二维码图片消息。发送前默认判断是否己为好友，如果是则提示并禁止发送。
    public static void sendQrcodeImageMessageAsync(Activity ctx, String tempChatFriendUID, String tempChatFriendNickName, String message, String fingerPrint, Observer observer) {
        sendMessageAsync(ctx, 1, tempChatFriendUID, tempChatFriendNickName, message, fingerPrint, (observable, o) -> {
            // Unlike sendImageMessageAsync, this variant also stores the outgoing image entity on
            // success, though both send with type 1.
            TChatDataHelper.addChatMessageData_outgoing(ctx, tempChatFriendUID, MessageExt.createChatMsgEntity_OUTGO_IMAGE(message, fingerPrint));
            if (observer != null) {
                observer.update(null, null);
            }
        });
    }

    //发送语音消息。发送前默认判断是否己为好友，如果是则提示并禁止发送。
    public static void sendVoiceMessageAsync(Activity ctx, String tempChatFriendUID, String tempChatFriendNickName, String message, String fingerPrint, Observer observer) {
        // Voice uses type 2 and, like plain images, stores nothing here on success.
        sendMessageAsync(ctx, 2, tempChatFriendUID, tempChatFriendNickName, message, fingerPrint, (observable, o) -> {
            if (observer != null) {
                observer.update(null, null);
            }

        });
    }

    //发送文件消息。发送前默认判断是否己为好友，如果是则提示并禁止发送。
    public static void sendFileMessageAsync(Activity ctx, String tempChatFriendUID, String tempChatFriendNickName, FileMeta fm, String fp, Observer observer) {
        Observer o = (observable, o1) -> {
            if (observer != null)
                observer.update(null, null);
        };
        // The file meta is sent as JSON with type 5; the caller's fp is the protocol fingerprint
        // and nothing is stored here on success.
        sendMessageAsync(ctx, 5, tempChatFriendUID, tempChatFriendNickName, GsonUtils.toJson(fm), fp, o);
    }

    //发送短视频消息。发送前默认判断是否己为好友，如果是则提示并禁止发送。
    public static void sendShortVideoMessageAsync(Activity ctx, String tempChatFriendUID, String tempChatFriendNickName, FileMeta fm, String fp, Observer observer) {
        Observer o = (observable, o1) -> {
            if (observer != null)
                observer.update(null, null);
        };
        // Short video uses the same FileMeta JSON form, with type 6.
        sendMessageAsync(ctx, 6, tempChatFriendUID, tempChatFriendNickName, GsonUtils.toJson(fm), fp, o);
    }

    //发送名片消息。发送前默认判断是否己为好友，如果是则提示并禁止发送。
    public static void sendContactMessageAsync(Activity ctx, String tempChatFriendUID, String tempChatFriendNickName, ContactMeta cm, Observer observer) {
        // Contact (type 7) and location (type 8) generate their fingerprint here and, on success,
        // store the outgoing entity built from the meta object under it.
        String fingerPrint = Protocol.genFingerPrint();
        Observer o = (observable, o1) -> {
            TChatDataHelper.addChatMessageData_outgoing(ctx, tempChatFriendUID, MessageExt.createChatMsgEntity_OUTGO_CONTACT(cm, fingerPrint));
            if (observer != null)
                observer.update(null, null);
        };
        sendMessageAsync(ctx, 7, tempChatFriendUID, tempChatFriendNickName, GsonUtils.toJson(cm), fingerPrint, o);
    }

    //发送位置消息。发送前默认判断是否己为好友，如果是则提示并禁止发送。
    public static void sendLocationMessageAsync(Activity ctx, String tempChatFriendUID, String tempChatFriendNickName, LocationMeta d, Observer observer) {
        String fingerPrint = Protocol.genFingerPrint();
        Observer o = (observable, o1) -> {
            TChatDataHelper.addChatMessageData_outgoing(ctx, tempChatFriendUID, MessageExt.createChatMsgEntity_OUTGO_LOCATION(d, fingerPrint));
            if (observer != null)
                observer.update(null, null);
        };
        sendMessageAsync(ctx, 8, tempChatFriendUID, tempChatFriendNickName, GsonUtils.toJson(d), fingerPrint, o);
    }


    //发送撤回消息。发送前默认判断是否己为好友，如果是则提示并禁止发送。
    public static void sendRevokeMessageAsync(Activity ctx, String revokedMessageFingerPrint, String tempChatFriendUID, String tempChatFriendNickName, RevokedMeta rm, Observer observer) {
        Observer o = (observable, o1) -> {
            if (observer != null)
                observer.update(null, null);
        };
        // The revoke (type 91) is sent under the fingerprint of the message being revoked rather
        // than a new one, with the RevokedMeta JSON as body.
        sendMessageAsync(ctx, 91, tempChatFriendUID, tempChatFriendNickName, GsonUtils.toJson(rm), revokedMessageFingerPrint, o);
    }

    //发送转发聊天记录消息。发送前默认判断是否己为好友，如果是则提示并禁止发送。
    public static void sendForwardingMessageAsync(Activity ctx, int forwardType, String currentDisplayName, String tempChatFriendUID, String tempChatFriendNickName, List<Message> cmEntityList, Observer observer) {
        // An empty list sends nothing but calls the observer at once.
        if (cmEntityList.size() > 0) {
            MessageMergeForwardingModel mergeForwardingModel = new MessageMergeForwardingModel(currentDisplayName, cmEntityList);
            // The whole list goes out as one message of forwardType, which also decides how the
            // local copy is stored.
            String s = GsonUtils.toJson(mergeForwardingModel);
            String fingerPrint = Protocol.genFingerPrint();

            Observer o = (observable, o1) -> {
                // With forwardType 13 one merged entity holding the JSON is stored; any other type
                // stores each original Message and writes one local alarm per message, e.g. three
                // forwarded texts give three stored messages and three alarms.
                if (forwardType == 13) {
                    //合并转发
                    TChatDataHelper.addChatMessageData_outgoing(ctx, tempChatFriendUID, MessageExt.createChatMsgEntity_OUTGO_MERGE_FORWARDING(s, fingerPrint));
                } else {
                    //逐条转发
                    for (Message cme : cmEntityList) {
                        TChatDataHelper.addChatMessageData_outgoing(ctx, tempChatFriendUID, cme);
                        AlarmsProvider.addATempChatMsgAlarmForLocal(ctx, cme.getMsgType(), tempChatFriendUID, tempChatFriendNickName, cme.getText());
                    }
                }
                if (observer != null) //观察者数据回调
                    observer.update(null, null);
            };
            // 13：合并转发消息，14：逐条转发消息
            sendMessageAsync(ctx, forwardType, tempChatFriendUID, tempChatFriendNickName, s, fingerPrint, o);
        } else {
            if (observer != null)
                observer.update(null, null);
        }

    }

    /**
     * 处理发送消息
     */
    private static void sendMessageAsync(Activity ctx, int messageType, String tempChatFriendUID, String tempChatFriendNickName, String message, String fingerPrint, Observer observer) {
        // A null or empty body is dropped silently: nothing is sent and the observer is never
        // called.
        if (message != null && message.length() > 0) {
            // 对方已为好友状态，则不能发送临时消息
            if (MyApplication.getInstance2().getIMClientManager().getFriendsListProvider()
                    .isUserInRoster2(tempChatFriendUID)) {
                // A peer already in the friend roster cannot receive temp messages; the toast
                // names them, using "He/She" when the nickname is null, and the observer is not
                // called.
                AppConfigKt.showErrorToast(MessageFormat.format(ctx.getString(R.string.temp_chat_has_already_be_friend), tempChatFriendNickName == null ? "He/She" : tempChatFriendNickName));
                return;
            }
            //这里使用匿名内部类来处理发送消息逻辑。
            NewAsyncTask<Object, Integer, Integer> messageReSendAsyncTask = new NewAsyncTask<Object, Integer, Integer>() {
                // Holds the observer passed through execute so that onPostExecute can reach it.
                private Observer successObs = null;

                @Override
                protected Integer doInBackground(Object... params) {
                    if (params != null) {
                        // params[0] is the observer given to execute below; it may itself be null.
                        this.successObs = (Observer) params[0];
                    }
                    // The network send runs here, and its int result becomes the task result
                    // handed to onPostExecute.
                    Integer code = TMessageHelper.sendChatMessage(messageType, tempChatFriendUID, message, fingerPrint);
                    return code;
                }


                @Override
                protected void onPostExecute(Integer code) {
                    // Only code 0 counts as success; any other code is logged and shows the
                    // send-error toast without calling the observer.
                    if (code == 0) {
                        if (successObs != null) {
                            // The observer runs first, so any local storage it does happens before
                            // the alarm below is written.
                            successObs.update(null, null);
                        }
                        // 11、14类型的消息不写本地提醒
                        if (messageType != 11 && messageType != 14) {
                            // The alarm text is the raw body, e.g. the JSON of a file or location
                            // meta; with forwardType 14 this is skipped, so only the per-message
                            // alarms written by the forwarding observer remain.
                            AlarmsProvider.addATempChatMsgAlarmForLocal(ctx, messageType, tempChatFriendUID, tempChatFriendNickName, message);
                        }
                    } else {
                        Log.e(TAG, "网络发送数据失败，错误码：code=" + code);
                        AppConfigKt.showErrorToast(R.string.chat_message_send_error);
                    }
                }
            };
            // The observer travels as the task parameter rather than through the closure and
            // reaches onPostExecute via successObs.
            messageReSendAsyncTask.execute(observer);
        }
    }


    /**
     * 这是一个通用的会话消息发送实现实现。
     * 当前用于文本消息、图片、文件、语音、多媒体等等所有普通消息的发送。
     */
    public static int sendChatMessage(int messageType, String tempChatFriendUID, String message, String fingerPrint) {
        // Returns the raw send result; sendMessageAsync treats 0 as success.
        return sendTempChatMsg_A$TO$SERVER_Message(messageType, tempChatFriendUID, message, fingerPrint);
    }

    // 构造临时聊天消息体并以类型42发往服务端
    private static int sendTempChatMsg_A$TO$SERVER_Message(int messageType, String tempChatFriendUID, String message, String fingerPrint) {
        MsgBody4Guest TChatMsgDTO = constructTempChatMsgDTOForSend(messageType, tempChatFriendUID, message);
        // The body is serialized to JSON and handed to SendDataHelper.sendMessageImpl with the
        // fixed arguments shown, and its int result is passed straight back.
        return SendDataHelper.sendMessageImpl("0", GsonUtils.toJson(TChatMsgDTO), true, fingerPrint, 42);
    }

    // 创建一个临时聊天消息的传输对象(包括图片、文件、语音、多媒体等所有普通消息)，发送者为本地用户。
    private static MsgBody4Guest constructTempChatMsgDTOForSend(int messageType, String tempChatFriendUID, String message) {
        // The sender uid and nickname are read from the local user info at call time.
        return MsgBody4Guest.constructGuestChatMsgBody(messageType
                , MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid() // from
                , MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname() // nickname
                , tempChatFriendUID   //to

                , message);
    }

    // 创建一个临时聊天消息的传输对象(包括图片、文件、语音、多媒体等所有普通消息)。
    public static MsgBody4Guest constructTempChatMsgDTO(int messageType, String sendUID, String sendName, String ToUID, String message) {
        // Same construction as the private builder, but the caller supplies the sender instead of
        // the local user.
        return MsgBody4Guest.constructGuestChatMsgBody(messageType, sendUID // from
                , sendName // nickname
                , ToUID     //to
                , message);
    }
}
