/*
 * Builds chat Message entities for each supported content type and turns stored message content
 * back into short preview text. Outgoing factories take the sender from the logged-in SDK user and
 * the local profile nickname, stamp the current time and record the caller's protocol fingerprint.
 * Incoming factories take sender, nickname and timestamp from the received data.
 * prepareChatMessageData_incoming maps a received content type code to the matching incoming
 * factory, parsing JSON metadata first where that factory expects an object. The preview methods
 * read the same type codes and content strings back, and the revoke case hands off to
 * getMessageContentPreviewForRevoked to phrase who withdrew whose message.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.model;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file.ReceivedFileHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video.ReceivedShortVideoHelper;
import com.daltavio.chat.android.rainbowchat.utils.ToolKits;
import com.daltavio.chat.module_base.entity.CallMessageModel;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import net.renvovan.rainbowchat.im.dto.RevokedMeta;

/**
 * Stateless holder of static factories. The integer passed as the fifth Message constructor
 * argument is the content type code that the preview and dispatch switches below read back, so
 * each factory and both switches must agree on every code.
 */
public class MessageExt {

    /**
     * <br> 本地发出去的文字消息实体.
     *
     * @param message
     * @param fp
     * @return
     */
    public static Message createChatMsgEntity_OUTGO_TEXT(String message, String fp) {
        // The sender uid comes from the SDK login session and the nickname from the local user
        // profile, so this needs both to be available. The timestamp is always the current local
        // time.
        Message entity = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId(),
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname(),
                ToolKits.getTimeStamp(), message, 0);
        // No fingerprint is generated here; the entity only records whatever fp the caller
        // supplies.
        entity.setFingerPrintOfProtocol(fp);
        return entity;
    }

    /**
     * <br> 本地发出去带@人群的提醒消息实体.
     *
     * @param message
     * @param fp
     * @param aitList
     * @return
     */
    public static Message createChatMsgEntity_OUTGO_TEXT_AIT(String message, String fp, List<String> aitList) {
        // Type 3 marks a mention message. The text stays the content and the mentioned users are
        // kept separately through setAitList, matching how the incoming mention factory splits an
        // AitMeta.
        Message entity = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId(),
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname(),
                ToolKits.getTimeStamp(), message, 3);
        entity.setAitList(aitList);
        entity.setFingerPrintOfProtocol(fp);
        return entity;
    }

    /**
     * <br> 本地发出去的合并转发类消息实体.
     *
     * @param message
     * @param fp
     * @return
     */
    public static Message createChatMsgEntity_OUTGO_MERGE_FORWARDING(String message, String fp) {
        // Type 13 is a merged forward. The string is stored as given, and the preview replaces it
        // with a fixed chat-record label.
        Message entity = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId(),
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname(),
                ToolKits.getTimeStamp(), message, 13);
        entity.setFingerPrintOfProtocol(fp);
        return entity;
    }

    /**
     * <br> 本地发出去的通知消息实体.
     *
     * @param noticeDesc
     * @param fp
     * @return
     */
    public static Message createChatMsgEntity_OUTGO_NOTICE(String noticeDesc, String fp) {
        // For type 12 notices, the preview puts a bracketed notice label in front of this
        // description instead of replacing it.
        Message entity = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId(),
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname(),
                ToolKits.getTimeStamp(), noticeDesc, 12);
        entity.setFingerPrintOfProtocol(fp);
        return entity;
    }

    /**
     * <br> 本地发出去的音视频通话消息实体.
     *
     * @param callModelJson
     * @param fp
     * @return
     */
    public static Message createChatMsgEntity_OUTGO_CALL(String callModelJson, String fp) {
        // The call model arrives already serialized. Type 10 previews parse it back as
        // CallMessageModel, where callType 1 gives the video label and any other value gives the
        // voice label.
        Message entity = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId(),
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname(),
                ToolKits.getTimeStamp(), callModelJson, 10);
        entity.setFingerPrintOfProtocol(fp);
        return entity;
    }

    /**
     * <br> 本地发出去的图片消息实体.
     *
     * @param jsonFileMeta
     * @param fp
     * @return
     */
    public static Message createChatMsgEntity_OUTGO_IMAGE(String jsonFileMeta, String fp) {
        // The image, voice, short-video and file factories pass an extra trailing constructor
        // argument of 1. The text, notice, call, contact and location factories omit it.
        Message entity = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId(),
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname(),
                ToolKits.getTimeStamp(), jsonFileMeta, 1, 1);
        entity.setFingerPrintOfProtocol(fp);
        return entity;
    }

    /**
     * <br> 本地发出去的语音消息实体.
     *
     * @param jsonFileMeta
     * @param fp
     * @return
     */
    public static Message createChatMsgEntity_OUTGO_VOICE(String jsonFileMeta, String fp) {
        Message entity = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId(),
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname(),
                ToolKits.getTimeStamp(), jsonFileMeta, 2, 1);
        entity.setFingerPrintOfProtocol(fp);
        return entity;
    }

    public static Message createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta meta, String fp) {
        // Image and voice take JSON that is already serialized, but this factory serializes the
        // FileMeta itself with Gson before storing it as content.
        String jsonFileMeta = GsonUtils.toJson(meta);

        Message entity = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId(),
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname(),
                ToolKits.getTimeStamp(), jsonFileMeta, 6, 1);
        entity.setFingerPrintOfProtocol(fp);
        return entity;
    }

    /**
     * <br> 本地发出去的文件消息实体.
     *
     * @param meta
     * @param fp
     * @return
     */
    public static Message createChatMsgEntity_OUTGO_FILE(FileMeta meta, String fp) {
        // Works like the short-video factory but uses type 5. The file path inside the meta is
        // whatever the caller set, whereas the incoming file factory rewrites it.
        String jsonFileMeta = GsonUtils.toJson(meta);

        Message entity = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId(),
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname(),
                ToolKits.getTimeStamp(), jsonFileMeta, 5, 1);
        entity.setFingerPrintOfProtocol(fp);
        return entity;
    }

    /**
     * <br> 本地发出去的联系人/好友卡片消息实体.
     *
     * @param meta
     * @param fp
     * @return
     */
    public static Message createChatMsgEntity_OUTGO_CONTACT(ContactMeta meta, String fp) {
        // The contact card meta is serialized to JSON. Type 7 previews parse it back with
        // ContactMeta.fromJSON and show its nickname.
        String jsonContactMeta = GsonUtils.toJson(meta);

        Message entity = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId(),
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname(),
                ToolKits.getTimeStamp(), jsonContactMeta, 7);
        entity.setFingerPrintOfProtocol(fp);
        return entity;
    }

    /**
     * 本地发出去的地理位置消息实体.
     *
     * @param meta
     * @param fp
     * @return
     */
    public static Message createChatMsgEntity_OUTGO_LOCATION(LocationMeta meta, String fp) {
        // The location meta is serialized as type 8, whose preview is only a bracketed location
        // label.
        String jsonMeta = GsonUtils.toJson(meta);

        Message entity = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId(),
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname(),
                ToolKits.getTimeStamp(), jsonMeta, 8);
        entity.setFingerPrintOfProtocol(fp);
        return entity;
    }


    //###################################################################################
    //###################################################################################
    //### 本地收到别人发来的消息实体

    /**
     * <br> 本地收到别人发来的文字消息实体.
     *
     * @param fromUid
     * @param fromNickName
     * @param message
     * @param timestamp
     * @return
     */
    public static Message createChatMsgEntity_INCOME_TEXT(String fromUid, String fromNickName, String message, long timestamp) {
        // A timestamp of zero or less is replaced by the current local time, so 0 and -1 both
        // become ToolKits.getTimeStamp(). Any positive value is kept as received. Every incoming
        // factory below uses the same rule.
        Message entity = new Message(fromUid, fromNickName, timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), message, 0);
        return entity;
    }

    /**
     * <br> 本地收到别人发来的@人群提醒消息实体.
     *
     * @param fromUid
     * @param fromNickName
     * @param content
     * @param timestamp
     * @return
     */
    public static Message createChatMsgEntity_INCOME_TEXT_AIT(String fromUid, String fromNickName, AitMeta content, long timestamp) {
        // The AitMeta is split up: its text becomes the content and its list of mentioned users
        // goes to setAitList.
        Message entity = new Message(fromUid, fromNickName, timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), content.getContent(), 3);
        entity.setAitList(content.getAitList());
        return entity;
    }

    /**
     * <br> 本地收到别人发来的合并转发类消息实体.
     *
     * @param fromUid
     * @param fromNickName
     * @param content
     * @param timestamp
     * @return
     */
    public static Message createChatMsgEntity_INCOME_MERGE_FORWARDING(String fromUid, String fromNickName, String content, long timestamp) {
        Message entity = new Message(fromUid, fromNickName, timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), content, 13);
        return entity;
    }

    /**
     * <br> 本地收到别人发来的音视频通话消息实体.
     *
     * @param fromUid
     * @param fromNickName
     * @param jsonFileMeta
     * @param timestamp
     * @return
     */
    public static Message createChatMsgEntity_INCOME_CALL(String fromUid, String fromNickName, String jsonFileMeta, long timestamp) {
        // The call JSON is stored unparsed and is decoded only when a preview is built.
        Message entity = new Message(fromUid, fromNickName, timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), jsonFileMeta, 10);
        return entity;
    }

    /**
     * <br> 本地收到别人发来的图片消息实体.
     *
     * @param fromUid
     * @param fromNickName
     * @param jsonFileMeta
     * @param timestamp
     * @return
     */
    public static Message createChatMsgEntity_INCOME_IMAGE(String fromUid, String fromNickName, String jsonFileMeta, long timestamp) {
        Message entity = new Message(fromUid, fromNickName, timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), jsonFileMeta, 1);
        return entity;
    }

    /**
     * <br> 本地收到别人发来的语音消息实体.
     *
     * @param fromUid
     * @param fromNickName
     * @param jsonFileMeta
     * @param timestamp
     * @return
     */
    public static Message createChatMsgEntity_INCOME_VOICE(String fromUid, String fromNickName, String jsonFileMeta, long timestamp) {
        Message entity = new Message(fromUid, fromNickName, timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), jsonFileMeta, 2);
        return entity;
    }

    public static Message createChatMsgEntity_INCOME_FILE(String fromUid, String fromNickName, FileMeta meta, long timestamp) {
        // Received files are saved under the shared receive directory. Its path already ends with
        // a slash, so the bare file name is appended directly.
        String receivedFileSavedDirHasSlash = ReceivedFileHelper.getReceivedFileSavedDirHasSlash();
        // Only the last name segment of the sender's file name is used. For example, a received
        // name of "docs/a/report.pdf" becomes the receive directory plus "report.pdf".
        String finalSavedPath = receivedFileSavedDirHasSlash + localFileName(meta.getFileName());

        // setFilePath is used inline as the argument to toJson, so the stored JSON carries the
        // local save path rather than the path the sender reported.
        String jsonFileMeta =  GsonUtils.toJson(meta.setFilePath(finalSavedPath));
        Message entity = new Message(fromUid, fromNickName, timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), jsonFileMeta, 5);
        return entity;
    }

    /**
     * <br> 本地收到别人发来的系统提示消息实体.
     *
     * @param from
     * @param text
     * @param timestamp
     * @return
     */
    public static Message createChatMsgEntity_INCOME_SYSTEAMINFO(String from, String text, long timestamp) {
        // System info (type 90) stores an empty sender nickname. The dispatcher also drops any
        // nickname it was given for this type.
        Message entity = new Message(from, "", timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), text, 90);
        return entity;
    }

    public static Message createChatMsgEntity_INCOME_CUSTOM(String from, String text, long timestamp) {
        // Custom messages (type 11) follow the same no-nickname pattern as system info. Their
        // preview is the raw content, because the preview switch has no case for 11.
        return new Message(from, "", timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), text, 11);
    }

    /**
     * <br> 本地收到别人发来的通知消息实体.
     *
     * @param fromUid
     * @param fromNickName
     * @param pureTextContent
     * @param timestamp
     * @return
     */
    public static Message createChatMsgEntity_INCOME_NOTICE(String fromUid, String fromNickName, String pureTextContent, long timestamp) {
        Message entity = new Message(fromUid, fromNickName, timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), pureTextContent, 12);
        return entity;
    }

    /**
     * <br> 本地收到别人发来的撤回类型消息实体.
     *
     * @param from
     * @param message
     * @param timestamp
     * @return
     */
    public static Message createChatMsgEntity_INCOME_REVOKE(String from, String message, long timestamp) {
        // Revoke content (type 91) is the JSON that RevokedMeta.fromJSON parses when the preview
        // is built.
        Message entity = new Message(from, "", timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), message, 91);
        return entity;
    }

    public static Message createChatMsgEntity_INCOME_SHORTVIDEO(String fromUid, String fromNickName, FileMeta meta, long timestamp) {
        // Performs the same path rewrite as incoming files, but into the short-video receive
        // directory.
        String savedPath = ReceivedShortVideoHelper.getReceivedShortVideoSavedDirHasSlash() + localFileName(meta.getFileName());

        String jsonFileMeta = GsonUtils.toJson(meta.setFilePath(savedPath));
        Message entity = new Message(fromUid, fromNickName, timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), jsonFileMeta, 6);
        return entity;
    }

    /**
     * Reduces a sender-supplied file name to its final path segment, so no directory part of it
     * reaches the local save path.
     */
    private static String localFileName(String fileName) {
        // A null input returns null instead of reaching the File constructor.
        if (fileName == null) return null;
        String name = new File(fileName).getName();
        // File.getName keeps "." and ".." when they are the whole last segment, so both are mapped
        // to an empty string. For example, "a/.." yields ".." from getName and then "".
        return (".".equals(name) || "..".equals(name)) ? "" : name;
    }

    public static Message createChatMsgEntity_INCOME_CONTACT(String fromUid, String fromNickName, ContactMeta meta, long timestamp) {
        // The dispatcher has already parsed this meta, and it is serialized again here. The stored
        // content is therefore the Gson form of ContactMeta, not the original packet text.
        String metaJson = GsonUtils.toJson(meta);

        Message entity = new Message(fromUid, fromNickName, timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), metaJson, 7);
        return entity;
    }

    public static Message createChatMsgEntity_INCOME_LOCATION(String fromUid, String fromNickName, LocationMeta meta, long timestamp) {
        String metaJson = GsonUtils.toJson(meta);

        // The location meta makes the same round trip: the dispatcher parses it and this factory
        // serializes it again.
        Message entity = new Message(fromUid, fromNickName, timestamp > 0 ? timestamp : ToolKits.getTimeStamp(), metaJson, 8);
        return entity;
    }

    /**
     * <br> 聊天消息的预览展示方式.
     *
     * @param context
     * @param content
     * @param contentType
     * @return
     */
    public static String parseMessageContentPreview(Context context, String content, int contentType) {
        // Passes an empty related nickname, so a contact-card preview starts directly with the
        // recommendation phrase.
        return parseMessageContentPreview(context, content, contentType, "");
    }

    public static String parseMessageContentPreview(Context context, String content, int contentType, String relatedUserNickName) {
        //注意此方法应正确避免null的产生！
        if (content == null) return "";

        // Types without a case here, such as 0 text, 3 mentions, 11 custom and 90 system info,
        // return content unchanged. Each listed case replaces content, except notices, which keep
        // it after a label.
        switch (contentType) {
            case 0: // 文字
                break;

            case 1: // 图片
                content = "[" + StringUtils.getString(R.string.general_image_desc) + "]";
                break;

            case 2: // 语音
                content = "[" + StringUtils.getString(R.string.general_voice_desc) + "]";
                break;

            case 6: // 短视频
                content = "[" + StringUtils.getString(R.string.general_short_video_desc) + "]";
                break;

            case 5: // 文件
                content = "[" + StringUtils.getString(R.string.general_bigfile_desc) + "]";
                break;

            case 12: // 通知
                content = "[" + StringUtils.getString(R.string.general_notice_send_desc) + "] " + content;
                break;

            case 91: // 撤回
                // Revoke content is parsed into a RevokedMeta and phrased by
                // getMessageContentPreviewForRevoked. That method returns an empty string when the
                // context passed through here is null.
                RevokedMeta revokedMeta = RevokedMeta.fromJSON(content);
                content = getMessageContentPreviewForRevoked(context, revokedMeta);
                break;
            case 10: // 音视频通话
                // A callType of 1 produces a video-call label; any other value produces a
                // voice-call label.
                CallMessageModel model = GsonUtils.fromJson(content, CallMessageModel.class);
                content = "[" + (model.getCallType() == 1 ? "视频" : "语音") + "通话]";
                break;
            case 7: // 联系人名片
                // 解析该消息指向的"联系人元数据"信息
                ContactMeta cMeta = ContactMeta.fromJSON(content);
                String cNickName = cMeta.getNickName();
                // For example, with relatedUserNickName "Ann" and a card for "Bob", the preview is
                // "Ann" followed by the fixed recommendation phrase and "Bob".
                content = relatedUserNickName + "向你推荐了 " + cNickName;
                break;
            case 13: // 合并转发
                content = "[聊天记录]";
                break;
            case 8: // 地理位置
                content = "[" + StringUtils.getString(R.string.general_location_desc) + "]";
                break;
        }

        return content;
    }

    /**
     * <br> 客户端消息类型“撤回”所引起的客户端消息展现时的内容.
     *
     * @param context
     * @param revokedMeta
     * @return
     */
    public static String getMessageContentPreviewForRevoked(Context context, RevokedMeta revokedMeta) {
        // The context is not otherwise used here, but a null context still short-circuits to an
        // empty preview.
        if (context == null) {
            return "";
        }

        // This default text is returned unchanged when revokedMeta is null. A non-null meta
        // replaces it with the formatted two-part text.
        String messageContent = StringUtils.getString(R.string.chat_message_revoked_by_default);

        // "uid"/"nickName"是撤回者，"beUid"/"beNickName"是被撤回消息的发送者
        if (revokedMeta != null) {
            String uid = revokedMeta.getUid();
            String nickName = revokedMeta.getNickName();

            String beUid = revokedMeta.getBeUid();
            String beNickName = revokedMeta.getBeNickName();

            // SDK的本地用户对象
            RosterElementEntity localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();

            // 撤回者是本地用户时显示“你”，否则显示其昵称
            String rule1Uid = "";
            // The revoker is matched by uid, not nickname. A null uid or a missing local user
            // falls through to the quoted-nickname branch, which adds a space after the closing
            // quote.
            if (localUserInfo != null && uid != null && uid.equals(localUserInfo.getUser_uid()))
                rule1Uid = "你";
            else
                rule1Uid = "\"" + nickName + "\" ";

            // 被撤回者与撤回者不是同一人时，才显示被撤回者
            String rule1BeUid = "";
            // If either uid is null or the two are equal, rule1BeUid stays empty and the second
            // format argument adds nothing. For example, a user withdrawing their own message
            // yields only the revoker part.
            if (beUid != null && uid != null && !beUid.equals(uid)) {
                // When the original sender is the local user, the possessive "your" form is used.
                // Otherwise it is the quoted original-sender nickname followed by a possessive
                // particle.
                if (localUserInfo != null && beUid.equals(localUserInfo.getUser_uid())) {
                    rule1BeUid = "你的";
                } else
                    rule1BeUid = " \"" + beNickName + "\" " + "的";
            }

            // 格式字符串中包含两个拼装参数：撤回者、被撤回者
            String formatString = StringUtils.getString(R.string.chat_message_revoked_by_other_for_someone);

            // MessageFormat fills argument 0 with the revoker text and argument 1 with the
            // original-sender text. For example, if Tom revokes the local user's message, the
            // arguments are "\"Tom\" " and the local possessive form.
            messageContent = MessageFormat.format(formatString, rule1Uid, rule1BeUid);
        }

        return messageContent;
    }


    /**
     * <br> 各种消息类型下，将收到的消息中的元数据部分组装成客户端聊天消息的实体，
     * 而其本地UI上稍后的展现就将由这个实体充当数据源.
     *
     * @param senderId
     * @param senderNickName
     * @param data
     * @param timestamp
     * @param contentType
     * @return
     */
    public static Message prepareChatMessageData_incoming(String senderId, String senderNickName, String data, long timestamp, int contentType) {
        //######################### 本地消息元数据生成
        switch (contentType) {
            // Only dispatches: each case hands the raw data string to its factory. JSON is parsed
            // first only for types 3, 5, 6, 7 and 8.
            case 0: // 文字
                return MessageExt.createChatMsgEntity_INCOME_TEXT(senderId, senderNickName, data, timestamp);
            case 3: // @提醒
                return MessageExt.createChatMsgEntity_INCOME_TEXT_AIT(senderId, senderNickName, AitMeta.fromJSON(data), timestamp);
            case 10: // 音视频通话
                return MessageExt.createChatMsgEntity_INCOME_CALL(senderId, senderNickName, data, timestamp);
            case 1: // 图片
                return MessageExt.createChatMsgEntity_INCOME_IMAGE(senderId, senderNickName, data, timestamp);
            case 2: // 语音
                return MessageExt.createChatMsgEntity_INCOME_VOICE(senderId, senderNickName, data, timestamp);
            case 5: // 文件
                // File and short-video metadata are parsed so that their factories can swap the
                // sender's file path for a local receive path before storing.
                return MessageExt.createChatMsgEntity_INCOME_FILE(senderId, senderNickName, FileMeta.fromJSON(data), timestamp);
            case 90: // 系统提示
                return MessageExt.createChatMsgEntity_INCOME_SYSTEAMINFO(senderId, data, timestamp);
            case 11: // 自定义
                return MessageExt.createChatMsgEntity_INCOME_CUSTOM(senderId, data, timestamp);
            case 12: // 通知
                return MessageExt.createChatMsgEntity_INCOME_NOTICE(senderId, senderNickName, data, timestamp);
            case 91: // 撤回
                return MessageExt.createChatMsgEntity_INCOME_REVOKE(senderId, data, timestamp);
            case 6: // 短视频
                return MessageExt.createChatMsgEntity_INCOME_SHORTVIDEO(senderId, senderNickName, FileMeta.fromJSON(data), timestamp);
            case 7: // 联系人名片
                return MessageExt.createChatMsgEntity_INCOME_CONTACT(senderId, senderNickName, ContactMeta.fromJSON(data), timestamp);
            case 13: // 合并转发
                return MessageExt.createChatMsgEntity_INCOME_MERGE_FORWARDING(senderId, senderNickName, data, timestamp);
            case 8: // 地理位置
                return MessageExt.createChatMsgEntity_INCOME_LOCATION(senderId, senderNickName, LocationMeta.fromJSON(data), timestamp);
            // Any type code without a case here, such as 4 or 9, is stored as type 0 plain text,
            // so the raw data string becomes the visible content.
            default: // 其它的一律统统转成文本消息类型来处理
                return MessageExt.createChatMsgEntity_INCOME_TEXT(senderId, senderNickName, data, timestamp);
        }
    }
}
