/*
 * Builds and sends one-to-one chat messages and friend-request commands, and parses a few incoming
 * server payloads. Every chat sender goes through sendMessageAsync, which looks the recipient up
 * in the local friends list. It refuses to send to an unknown uid, records a local hint instead of
 * sending to a non-friend, and otherwise sends in the background through sendChatMessage. The
 * per-type senders pass an Observer that sendMessageAsync calls with null after a successful send,
 * or with -1 when the recipient is not a friend; a network failure only logs and shows a toast, so
 * that Observer is not called. Depending on the type, the Observer either creates and stores the
 * outgoing Message, or finds an already stored one by fingerprint and marks it failed (status 3).
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.cache.AlarmsProvider;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.ContactMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.LocationMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageMergeForwardingModel;
import com.daltavio.chat.android.rainbowchat.network.im.SendDataHelper;
import com.daltavio.chat.android.rainbowchat.utils.ToolKits;
import com.daltavio.chat.module_base.entity.CallMessageModel;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.selsatec.android.NewAsyncTask;

import java.util.List;
import java.util.Observer;

import net.renvovan.mobileimsdk.protocal.Protocol;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import net.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest;
import net.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest;
import net.renvovan.rainbowchat.im.dto.MsgBody4Friend;
import net.renvovan.rainbowchat.im.dto.RevokedMeta;

public class MessageHelper {
    /**
     * Log tag used when a network send fails in sendMessageAsync.
     */
    private static final String TAG = "MessageHelper";

    /**
     * 解析来自服务器的添加新好友消息.
     *
     * @param jsonFromServer
     * @return 服务端发过来的的新好友元素
     */
    public static RosterElementEntity parseProcessAdd$Friend$Req_friend$Info$Server$To$ClientMessage(String jsonFromServer) {
        // Logs the raw JSON and maps it straight onto a RosterElementEntity with Gson; the result
        // is returned without any field check.
        System.out.println("!!!!!!收到服务端发过来的新好友信息：" + jsonFromServer);
        return GsonUtils.fromJson(jsonFromServer, RosterElementEntity.class);
    }

    /**
     * 解析来自服务器的对方发过来的添加好友请求信息.
     *
     * @param jsonFromServer
     */
    public static RosterElementEntity parseAddFriendRequestInfo_server$to$b(String jsonFromServer) {
        // Same parsing as the method above, applied to a friend request that the server forwards
        // from another user.
        System.out.println("!!!!!!收到服务端转发的加好友请求：" + jsonFromServer);
        return GsonUtils.fromJson(jsonFromServer, RosterElementEntity.class);
    }

    /**
     * 好友上线消息处理.
     *
     * @param friendName
     */
    public static String parseReceiveOnlineNotification(String friendName) {
        // Only logs the event; the name is returned unchanged so callers can use the return value
        // directly.
        System.out.println("!!!!!!!!!!!!》》收到用户" + friendName + "的上线通知！");
        return friendName;
    }

    /**
     * 好友下线消息处理.
     *
     * @param friendName
     */
    public static String parseReceiveOfflineNotification(String friendName) {
        // Mirror of the online handler: log, then return the name as given.
        System.out.println("!!!!!!!!!!!!《《收到用户" + friendName + "的下线通知！");
        return friendName;
    }

    /**
     * 异步方式发送纯文本聊天消息.
     *
     * @param messageText
     * @param successObs
     */
    public static void sendPlainTextMessageAsync(final Activity activity, final String friendUID, final String messageText,
                                                 final Observer successObs) {
        // The fingerprint is generated once so the message on the wire and the local Message
        // created in the callback share it, which is what later fingerprint lookups and removals
        // match on.
        final String fingerPrint = Protocol.genFingerPrint();
        sendMessageAsync(activity, 0, friendUID, messageText, fingerPrint, (o, arg) -> {
            // The local entry is created only when the callback runs, that is after a successful
            // send (arg null) or for a non-friend recipient (arg -1); with -1 it is stored with
            // status 3 so the chat shows it as failed.
            Message cme = MessageExt.createChatMsgEntity_OUTGO_TEXT(messageText, fingerPrint);
            if (arg != null) {
                int code = (int) arg;
                if (code == -1) {
                    cme.setSendStatus(3);// 标记为发送失败状态
                }
            }
            // The message is stored before successObs is notified, so the data is already in place
            // when the caller reacts.
            ChatDataHelper.addChatMessageData_outgoing(activity, friendUID, cme);
            if (successObs != null)
                successObs.update(null, null);
        });
    }

    public static void sendPlainCallMessageAsync(Activity activity, String friendUID, CallMessageModel callMessageModel) {
        // The call model goes out as JSON with type 10, and the same JSON text becomes the body of
        // the local message.
        String content = GsonUtils.toJson(callMessageModel);
        String fingerPrient = Protocol.genFingerPrint();
        sendMessageAsync(activity, 10, friendUID, content, fingerPrient, (o, arg) -> {
            Message cme = MessageExt.createChatMsgEntity_OUTGO_CALL(content, fingerPrient);
            // arg is ignored here, so the stored call message is never marked failed, even when
            // the recipient is not a friend (arg -1).
            ChatDataHelper.addChatMessageData_outgoing(activity, friendUID, cme);
        });
    }

    /**
     * 异步方式发送自定义消息.
     * <p>
     * 备注：无需展示在聊天界面上的“透传”消息。
     *
     * @param jsonBody
     */
    public static void sendPlainCustomMessageAsync(final Activity activity, final String friendUID, final String jsonBody) {
        // Type 11 gets an empty callback, so nothing is stored locally, and sendMessageAsync also
        // skips the chat alarm for type 11.
        sendMessageAsync(activity, 11, friendUID, jsonBody, Protocol.genFingerPrint(), (o, arg) -> {
        });
    }


    /**
     * 异步方式发送图片聊天消息.
     *
     * @param imageReferName
     * @param fp
     * @param successObs
     */
    public static void sendImageMessageAsync(Activity activity, final String friendUID, final String imageReferName, final String fp,
                                             Observer successObs) {
        // Unlike the text sender, no Message is created here: the image entry is expected to exist
        // in the messages provider under fp already. On -1 it is looked up, marked failed in
        // memory, pushed to its UI observer and then persisted, in that order.
        sendMessageAsync(activity, 1, friendUID, imageReferName, fp, (o, arg) -> {
            // 网络发送结果
            if (arg != null) {
                int code = (int) arg;

                // 发送失败的首先在本地更新该条消息的发送状状态
                if (code == -1) {
                    IMClientManager imClientManager = MyApplication
                            .getInstance2().getIMClientManager();

                    // 找到本地缓存的它的消息对象
                    Message cc = imClientManager
                            .getMessagesProvider()
                            .findMessageByFingerPrint(friendUID, fp);
                    cc.setSendStatus(3);// 标识为发送失败
                    // 本地UI通知
                    imClientManager
                            .getMessagesProvider()
                            .notifySingleMessageObserver(cc, friendUID);
                    // 本地数据库同步
                    imClientManager
                            .getMessagesProvider()
                            .updateForSendStatus(activity, fp, 3);
                }
            }

            // successObs is notified after success and after the failure marking alike, with no
            // arguments, so callers cannot tell the outcome from it.
            if (successObs != null)
                successObs.update(null, null);
        });
    }

    /**
     * 异步方式发送图片聊天消息.
     *
     * @param imageReferName
     * @param fp
     * @param successObs
     */
    public static void sendQrcodeImageMessageAsync(Activity activity, final String friendUID, final String imageReferName, final String fp,
                                                   Observer successObs) {
        // Same wire type 1 as sendImageMessageAsync, but this callback builds and stores the
        // outgoing image Message itself, so it does not depend on an entry stored beforehand.
        sendMessageAsync(activity, 1, friendUID, imageReferName, fp, (o, arg) -> {
            Message cme = MessageExt.createChatMsgEntity_OUTGO_IMAGE(imageReferName, fp);
            if (arg != null) {
                int code = (int) arg;
                if (code == -1) {
                    cme.setSendStatus(3);// 标记为发送失败状态
                }
            }
            ChatDataHelper.addChatMessageData_outgoing(activity, friendUID, cme);
            if (successObs != null)
                successObs.update(null, null);
        });
    }

    //todo 现在和图片清了重复，待优化
    public static void sendVoiceMessageAsync(Activity activity, final String friendUID, final String voiceFileUrl, final String fp,
                                             Observer successObs) {
        // Follows sendImageMessageAsync with type 2: voiceFileUrl is the message text. On -1 the
        // entry stored earlier under fp is marked failed in memory, in the UI and in the database.
        sendMessageAsync(activity, 2, friendUID, voiceFileUrl, fp, (o, arg) -> {
            // 网络发送结果
            if (arg != null) {
                int code = (int) arg;

                // 发送失败的首先在本地更新该条消息的发送状状态
                if (code == -1) {
                    IMClientManager imClientManager = MyApplication
                            .getInstance2().getIMClientManager();

                    // 找到本地缓存的它的消息对象
                    Message cc = imClientManager
                            .getMessagesProvider()
                            .findMessageByFingerPrint(friendUID, fp);
                    cc.setSendStatus(3);// 标识为发送失败
                    // 本地UI通知
                    imClientManager
                            .getMessagesProvider()
                            .notifySingleMessageObserver(cc, friendUID);
                    // 本地数据库同步
                    imClientManager
                            .getMessagesProvider()
                            .updateForSendStatus(activity, fp, 3);
                }
            }

            if (successObs != null)
                successObs.update(null, null);
        });
    }


    //todo 现在和图片清了重复，待优化
    public static void sendShortVideoMessageAsync(Activity activity, final String friendUID, final FileMeta fileMeta, final String fp,
                                                  Observer successObs) {
        //构建发送状态回调
        Observer observer = (o, arg) -> {
            // 网络发送结果
            if (arg != null) {
                // arg arrives as an Integer, and only -1, which sendMessageAsync sends for a
                // non-friend recipient, triggers the failure marking below.
                int code = (int) arg;

                // 发送失败的首先在本地更新该条消息的发送状状态
                if (code == -1) {
                    IMClientManager imClientManager = MyApplication
                            .getInstance2().getIMClientManager();

                    // 找到本地缓存的它的消息对象
                    Message cc = imClientManager
                            .getMessagesProvider()
                            .findMessageByFingerPrint(friendUID, fp);
                    cc.setSendStatus(3);// 标识为发送失败
                    // 本地UI通知
                    imClientManager
                            .getMessagesProvider()
                            .notifySingleMessageObserver(cc, friendUID);
                    // 本地数据库同步
                    imClientManager
                            .getMessagesProvider()
                            .updateForSendStatus(activity, fp, 3);
                }
            }
            if (successObs != null)
                successObs.update(null, null);
        };

        //发送消息
        String json = GsonUtils.toJson(fileMeta);
        // The FileMeta is sent as Gson JSON with type 6; the local entry under fp must already
        // exist, since the callback only updates it on failure.
        sendMessageAsync(activity, 6, friendUID,
                json, fp, observer);
    }


    /**
     * 异步方式文件聊天消息.
     *
     * @param activity
     * @param friendUID
     * @param fileMeta
     * @param fp
     * @param successObs
     */
    public static void sendFileMessageAsync(Activity activity, final String friendUID, final FileMeta fileMeta, final String fp,
                                            Observer successObs) {

        //构建发送状态回调
        Observer observer = (o, arg) -> {
            // 网络发送结果
            if (arg != null) {
                int code = (int) arg;

                // 发送失败的首先在本地更新该条消息的发送状状态
                if (code == -1) {
                    IMClientManager imClientManager = MyApplication
                            .getInstance2().getIMClientManager();

                    // 找到本地缓存的它的消息对象
                    Message cc = imClientManager
                            .getMessagesProvider()
                            .findMessageByFingerPrint(friendUID, fp);
                    cc.setSendStatus(3);// 标识为发送失败
                    // 本地UI通知
                    imClientManager
                            .getMessagesProvider()
                            .notifySingleMessageObserver(cc, friendUID);
                    // 本地数据库同步
                    imClientManager
                            .getMessagesProvider()
                            .updateForSendStatus(activity, fp, 3);
                }
            }
            if (successObs != null)
                successObs.update(null, null);
        };

        //发送消息
        String json = GsonUtils.toJson(fileMeta);
        // Same flow as the short-video sender, with type 5.
        sendMessageAsync(activity, 5, friendUID,
                json, fp, observer);
    }


    public static void sendRevokeMessageAsync(Activity activity, String fp, String friendUID, RevokedMeta meta,
                                              Observer successObs) {
        //发送状态回调
        Observer observer = (o, arg) -> {
            // Completion is forwarded whatever arg is, so a revoke to a non-friend (-1) reports
            // the same way as a sent one; no local message is created.
            if (successObs != null)
                successObs.update(null, null);
        };

        //发送消息
        sendMessageAsync(activity, 91, friendUID, GsonUtils.toJson(meta),
                fp, observer);
    }

    /**
     * 发送合并转发消息
     *
     * @param activity
     * @param friendUID
     * @param msgs
     * @param successObs
     */
    public static void sendForwardingMessageAsync(Activity activity, int type, String fromFriendUid, final String friendUID, List<Message> msgs, Observer successObs) {
        // An empty list sends nothing and completes at once through the else branch.
        if (msgs.size() > 0) {
            // Whatever the type, the payload is the JSON of one MessageMergeForwardingModel
            // holding the source uid and all msgs.
            final String mergeJson = GsonUtils.toJson(new MessageMergeForwardingModel(fromFriendUid, msgs));
            //本次合并转发的下中所有消息，共享一个指纹
            final String fingerPrint = Protocol.genFingerPrint();
            // The callback runs once for the whole batch, either after success or with -1 for a
            // non-friend recipient.
            sendMessageAsync(activity, type, friendUID, mergeJson, fingerPrint, (o, arg) -> {
                //合并转发消息的处理
                if (type == 13) {
                    // Type 13 stores a single merged entry under the new shared fingerprint,
                    // marked failed on -1.
                    Message cme = MessageExt.createChatMsgEntity_OUTGO_MERGE_FORWARDING(mergeJson, fingerPrint);
                    // 网络发送结果
                    if (arg != null) {
                        int code = (int) arg;
                        // 发送失败的首先在本地更新该条消息的发送状态
                        if (code == -1) {
                            cme.setSendStatus(3);// 标记为发送失败状态
                        }
                    }
                    ChatDataHelper.addChatMessageData_outgoing(activity, friendUID, cme);
                } else {
                    //单条转发的消息处理
                    for (Message msg : msgs) {
                        //发送状态处理
                        if (arg != null) {
                            // Other types store each original Message under its own fingerprint,
                            // not the shared one, marking each failed on -1 before storing it.
                            int code = (int) arg;
                            if (code == -1) {
                                msg.setSendStatus(3);// 标记为发送失败状态
                            }
                        }
                        //消息入库，消息对象原指纹不变
                        ChatDataHelper.addChatMessageData_outgoing(activity, friendUID, msg);
                        //发送消息提醒
                        RosterElementEntity re = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(friendUID);
                        // These per-message alarms are added on top of the single alarm that
                        // sendMessageAsync adds after a successful send for types other than 11
                        // and 14.
                        AlarmsProvider.addChatMsgAlarmForLocal(activity, msg.getMsgType(), re.getUser_uid(), re.getNickNameWithRemark(), msg.getText());
                    }

                }
                //处理完成回调
                if (successObs != null)
                    successObs.update(null, null);
            });
        } else {
            // Completion is reported even though nothing was sent.
            if (successObs != null)
                successObs.update(null, null);
        }
    }

    /**
     * 发送通讯录名片消息
     *
     * @param activity
     * @param friendUID
     * @param contactMeta
     * @param successObs
     */
    public static void sendContactMessageAsync(Activity activity, final String friendUID, final ContactMeta contactMeta,
                                               Observer successObs) {
        // One fingerprint ties the sent contact card to the local Message built in the callback.
        final String fp = Protocol.genFingerPrint();
        //发送状态回调
        Observer observer = (o, arg) -> {
            // The local Message is built from the ContactMeta object while the wire carries its
            // Gson JSON; on -1 it is stored as failed.
            Message cme = MessageExt.createChatMsgEntity_OUTGO_CONTACT(contactMeta, fp);
            // 网络发送结果
            if (arg != null) {
                int code = (int) arg;
                if (code == -1) {
                    cme.setSendStatus(3);// 标记为发送失败状态
                }
            }
            ChatDataHelper.addChatMessageData_outgoing(activity, friendUID, cme);
            if (successObs != null)
                successObs.update(null, null);
        };

        //发送消息
        String json = GsonUtils.toJson(contactMeta);
        sendMessageAsync(activity, 7, friendUID,
                json, fp, observer);
    }

    public static void sendLocationMessageAsync(Activity activity, final String friendUID, final LocationMeta locationMeta,
                                                Observer successObs) {
        // Same pattern as the contact card, here with LocationMeta.
        final String fp = Protocol.genFingerPrint();
        //发送状态回调
        Observer observer = (o, arg) -> {
            Message cme = MessageExt.createChatMsgEntity_OUTGO_LOCATION(locationMeta, fp);
            // 网络发送结果
            if (arg != null) {
                int code = (int) arg;
                if (code == -1) {
                    cme.setSendStatus(3);// 标记为发送失败状态
                }
            }
            ChatDataHelper.addChatMessageData_outgoing(activity, friendUID, cme);
            if (successObs != null)
                successObs.update(null, null);
        };

        //发送消息
        String json = GsonUtils.toJson(locationMeta);
        // Location messages use type 8; the local copy is created only in the callback above.
        sendMessageAsync(activity, 8, friendUID,
                json, fp, observer);
    }

    /**
     * 异步方式发送不同类型的聊天消息.
     * <p>
     * 本方法将检查好友状态，只有当好友状态正常时（即双方是好友关系的情况下），本方法
     * 才真正执行发消息的动作，否则将马上回调告之发送结果失败以及相应的失败提示信息。
     *
     * @param type       指定要发送的具体消息类型
     * @param friendUID
     * @param message
     * @param fingerPrint     消息指纹
     * @param successObs
     */
    private static void sendMessageAsync(final Activity activity,
                                         final int type,
                                         final String friendUID,
                                         final String message,
                                         final String fingerPrint,
                                         final Observer successObs) {
        // A null or empty message does nothing at all: no send, no toast and no callback, so
        // successObs never fires.
        if (message != null && message.length() > 0) {
            // 未发生错误(发送之前先判断好友状态是否正常，否则不让发送)
            // 当前正在聊天的用户信息
            final RosterElementEntity currentChattingUser = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(friendUID);

            // null值健壮性判断
            if (currentChattingUser == null) {
                // An unknown uid only shows a toast and returns; successObs is not called, so the
                // caller stores nothing.
                AppConfigKt.showErrorToast("ID:" + friendUID + " is not your lover, please check it!");
                return;
            }
            // 在本地维护的好友列表中，添加为好友标识为false，说明此人不是双方的好友
            // 因此需要本地构造一条失败消息提示即可
            // 并且不发送此消息
            else if (!currentChattingUser.isFriendFlag()) {
                // 非好友的信息先交给“观察者”们接收
                if (successObs != null)
                    successObs.update(null, -1);

                // 保存本地聊天记录数据(是系统消息)
                // 说明：此聊天消息仅保存一份到自己本地聊天数据库中
                addDeleteAddFriendMessage(activity, friendUID, currentChattingUser.getNickNameWithRemark());
                // By now the caller's callback has already run with -1 and stored its own failed
                // entry where it does so, so the system hint is added after it in the chat.
                return;
            }
            // 双方是正常好友关系，则开始发送消息
            else {
                // 开始发送任务
                new NewAsyncTask<Object, Integer, Integer>() {
                    // The body carries the local user's uid as sender, friendUID as receiver, and
                    // the type; it is addressed to the uid of the entry found for friendUID.
                    @Override
                    protected Integer doInBackground(Object... params) {
                        // 消息的接收方id以实参中指定的friendUID为准
                        MsgBody4Friend mb = MsgBody4Friend.constructFriendChatMsgBody(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid(), friendUID, message, type);
                        // The result code goes to onPostExecute, where only 0 counts as sent.
                        int code = sendChatMessage(currentChattingUser.getUser_uid(), mb, fingerPrint);
                        return code;
                    }

                    @Override
                    protected void onPostExecute(Integer code) {
                        // On 0, successObs gets null first, and then a local chat alarm is added
                        // unless the type is 11 or 14.
                        if (code == 0) {// 发送数据成功
                            // 业务层成功回调
                            if (successObs != null)
                                successObs.update(null, null);
                            //添加消息提醒（类型11、14不提醒）
                            if (type != 11 && type != 14) {
                                AlarmsProvider.addChatMsgAlarmForLocal(activity, type, currentChattingUser.getUser_uid(), currentChattingUser.getNickNameWithRemark(), message);
                            }
                        } else {// 发送数据失败
                            // On any non-zero code only the log and toast happen; successObs is
                            // not notified, so the per-type callbacks never see a network error.
                            Log.e(TAG, "网络发送数据失败，错误码：code=" + code);
                            AppConfigKt.showErrorToast(R.string.chat_message_send_error);
                        }
                    }
                }.execute();
            }

        }

    }

    /**
     * 发送消息到服务器.
     *
     * @param friendUID
     * @param mb
     * @param fingerPrint
     * @return 如果返回值不是0则表示操作有错误,否则成功!
     */
    public static int sendChatMessage(String friendUID, MsgBody4Friend mb, String fingerPrint) {
        // Serializes the body with Gson and passes it to SendDataHelper with the fingerprint; the
        // code is returned unchanged, and sendMessageAsync treats any non-zero value as failure.
        int code = SendDataHelper.sendMessageImpl(friendUID, GsonUtils.toJson(mb), true,
                fingerPrint, 3);
        return code;
    }

    /**
     * 向服务器发送同意添加好友的处理数据.
     *
     * @param context
     * @param cmdBody4AddFriendRequest_answer_yes 被添加人同意添加对方为好友的的回复信息
     * @return 发送结果码，0表示成功
     */
    public static int sendProcessAddFriendReq_BToServer_AGREEMessage(Context context,
                                                                     CMDBody4ProcessFriendRequest cmdBody4AddFriendRequest_answer_yes) {

        // 发出转发消息到服务器
        int code = SendDataHelper.sendMessageImpl("0", GsonUtils.toJson(cmdBody4AddFriendRequest_answer_yes), true,
                8);

        // The code from sendMessageImpl is returned as is; unlike sendChatMessage, this command
        // goes to "0" and carries no fingerprint.
        return code;
    }

    /**
     * 向服务器发送“明确了想加对方为好友的”的请求数据contents.
     * <p>
     * 本方法在contents已确定的前提下直接把数据发送给服务器！
     *
     * @param context
     * @param cmdBody4AddFriendRequest
     * @return 发送结果码，0表示成功
     */
    public static int sendAddFriendRequestToServerMessage(Context context,
                                                          CMDBody4AddFriendRequest cmdBody4AddFriendRequest) {
        // 发出转发消息到服务器
        int code = SendDataHelper.sendMessageImpl("0", GsonUtils.toJson(cmdBody4AddFriendRequest), true,
                5);
        // Like the agree reply, this request goes to "0" without a fingerprint and returns the raw
        // code.
        return code;
    }


    /**
     * 向服务器发送添加好友的请求。
     *
     * @param context
     * @param fuid    要添加的好友uid
     * @param desc    加好友时的自已的描述
     * @return 发送结果码，0表示成功
     */
    public static int sendAddFriendRequestToServerMessage(Context context, String fuid
            , String desc) {
        // Fills in the logged-in user's uid as sender, then delegates to the body-based overload.
        CMDBody4AddFriendRequest cb4afr = new CMDBody4AddFriendRequest();
        cb4afr.setLocalUserUid(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid());
        cb4afr.setFriendUserUid(fuid);
        cb4afr.setDesc(desc);

        return sendAddFriendRequestToServerMessage(context, cb4afr);
    }


    /**
     * Records a local system notice in this friend's chat plus a matching alarm of type 0; nothing
     * is sent over the network.
     */
    public static void addBlackListMessage(Context context, String friendUID, String nickName) {
        // 保存本地聊天记录数据(是系统消息)
        // 说明：此聊天消息仅保存一份到自己本地聊天数据库中
        String msg = "消息已发出，但被对方拒收了";
        // Stored through the outgoing path, but built as an incoming system message with sender
        // "0" and the current timestamp.
        ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_INCOME_SYSTEAMINFO("0", msg, ToolKits.getTimeStamp()));

        // 消息通知信息
        AlarmsProvider.addChatMsgAlarmForLocal(context,
                0,
                friendUID,
                nickName,
                msg);
    }


    /**
     * Same local-only pattern as addBlackListMessage, with the not-yet-friends notice;
     * sendMessageAsync calls it when the recipient's friend flag is false.
     */
    public static void addDeleteAddFriendMessage(Context context, String friendUID, String nickName) {
        // 保存本地聊天记录数据(是系统消息)
        // 说明：此聊天消息仅保存一份到自己本地聊天数据库中
        String msg = "你和对方还不是朋友，不能发送好友消息，请先添加对方好友，对方验证通过后，才能发送好友消息，立即添加好友";
        ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_INCOME_SYSTEAMINFO("0", msg, ToolKits.getTimeStamp()));

        // 消息通知信息
        AlarmsProvider.addChatMsgAlarmForLocal(context,
                0,
                friendUID,
                nickName,
                msg);
    }

}
