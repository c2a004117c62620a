/*
 * Resends a failed outgoing temporary-chat message according to its type. reSend rejects null or
 * incoming messages, removes the failed local copy for the supported types (text, image, voice,
 * short video) and hands the content to the matching send path. Any other type is left in place,
 * and an error toast is shown.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageWrapper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video.SendShortVideoProcessor;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceProcessor;
import com.daltavio.chat.module_base.utils.AppConfigKt;

/**
 * 消息重发帮助类，支持文本、图片、语音、短视频消息的重发处理逻辑。
 */
public class TReSendHelper {

    /**
     * 消息重发实现逻辑。
     */
    public static void reSend(AppCompatActivity fromAct, Message cme, String tempChatFriendUID, String tempChatFriendNickName) {
        // Only outgoing messages can be resent; a null or incoming one just shows a toast.
        if (cme == null || !cme.isOutgoing()) {
            AppConfigKt.showErrorToast("数据不完整，无法进行消息重发！");
            return;
        }

        // 删除原来发送失败的本地消息
        int msgType = cme.getMsgType();
        // The failed entry, found by its fingerprint, is removed before resending and only for the
        // types handled below; a text resend then stores a fresh entity with a new fingerprint on
        // success.
        if (msgType == 0 || msgType == 1 || msgType == 2 || msgType == 6) {
            MyApplication.getInstance2().getIMClientManager().getMessagesProvider()
                    .removeMessage(fromAct, tempChatFriendUID, cme.getFingerPrintOfProtocol(), true);
        }

        // 文本消息
        if (cme.getMsgType() == 0) {
            reSendTextMessage(fromAct, tempChatFriendUID, tempChatFriendNickName, cme.getText());
        }
        // 图片消息
        else if (cme.getMsgType() == 1) {
            reSendImageMessage(fromAct, tempChatFriendUID, tempChatFriendNickName, cme.getText());
        }
        // 语音消息
        else if (cme.getMsgType() == 2) {
            reSendVoiceMessage(fromAct, tempChatFriendUID, tempChatFriendNickName, cme.getText());
        }
        // 短视频消息
        else if (cme.getMsgType() == 6) {
            // For short video the text object is cast to FileMeta, and its file path and MD5 are
            // resent in place of the text.
            FileMeta fm = (FileMeta) cme.getTextObject();
            reSendShortVideoMessage(fromAct, tempChatFriendUID, tempChatFriendNickName, fm.getFilePath(), fm.getFileMd5());
        }
        // 其它
        else {
            // A message of an unsupported type is kept locally and is not resent.
            AppConfigKt.showErrorToast("暂时不支持重发类型为" + cme.getMsgType() + "的消息！");
        }
    }

    // 最后一个参数之前的1表示临时聊天
    private static void reSendTextMessage(AppCompatActivity activity, String tempChatFriendUID, String tempChatFriendNickName, String text) {
        // Text goes back through the normal temp-chat text path with no observer, so the
        // friend-roster and empty-body checks apply again.
        TMessageHelper.sendPlainTextMessageAsync(activity, tempChatFriendUID, tempChatFriendNickName, text, null);
    }

    private static void reSendImageMessage(AppCompatActivity activity, String tempChatFriendUID, String tempChatFriendNickName, String text) {
        // The stored text is passed unchanged to the image send processor, together with the peer
        // uid and nickname.
        SendImageWrapper.Companion.doSendLogic(activity, tempChatFriendUID, tempChatFriendNickName, 1, text);
    }

    private static void reSendVoiceMessage(AppCompatActivity activity, String tempChatFriendUID, String tempChatFriendNickName, String text) {
        // Voice resends likewise pass the stored text unchanged to the voice send processor.
        SendVoiceProcessor.Companion.doSendLogic(activity, tempChatFriendUID, tempChatFriendNickName, 1, text);
    }

    private static void reSendShortVideoMessage(AppCompatActivity activity, String tempChatFriendUID, String tempChatFriendNickName, String path, String md5) {
        SendShortVideoProcessor.doSendLogic(activity, tempChatFriendUID, tempChatFriendNickName, 1, path, md5);
    }
}
