/*
 * Resends a failed outgoing group message: it deletes the stored copy, then sends the content
 * again through the normal send paths. Text goes back through GMessageHelper, while image, voice
 * and short video go to their send processors. Other types only get a toast and keep their stored
 * entry.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_group.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageWrapper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video.SendShortVideoProcessor;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceProcessor;
import com.daltavio.chat.module_base.utils.AppConfigKt;

import java.util.List;

/**
 * 重新发送
 */
public class GReSendHelper {

    public static void reSend(AppCompatActivity context, Message maybeFailMessage, String toUserId) {

        // Null or incoming messages cannot be resent.
        if (maybeFailMessage == null || !maybeFailMessage.isOutgoing()) {
            AppConfigKt.showErrorToast("数据不完整，无法进行消息重发！");
            return;
        }
        int msgType = maybeFailMessage.getMsgType();
        //先从主界面缓存中清除已存在的，再重新发送
        // Only resendable types are removed, so an unsupported type keeps its entry.
        if (msgType == 0 || msgType == 1 || msgType == 2 || msgType == 6) {
            // The old copy is removed by its protocol fingerprint before sending again, so the
            // failed entry does not remain next to the copy the new send stores.
            MyApplication.getInstance2().getIMClientManager().getGroupsMessagesProvider().removeMessage(context, toUserId, maybeFailMessage.getFingerPrintOfProtocol(), true);
        }

        switch (msgType) {
            case 0:
                // A non-empty aitList makes the text go out again as a type 3 @ message; otherwise
                // it is plain type 0.
                reSendTextMessage(context, toUserId, maybeFailMessage.getText(), maybeFailMessage.getAitList());
                break;
            case 1:
                reSendImageMessage(context, toUserId, maybeFailMessage.getText());
                break;
            case 2:
                reSendVoiceMessage(context, toUserId, maybeFailMessage.getText());
                break;
            case 6:
                // The text object of a short video must be a FileMeta; its local path and md5 name
                // are passed on.
                FileMeta textObject = (FileMeta)maybeFailMessage.getTextObject();
                reSendShortVideoMessage(context, toUserId, textObject.getFilePath(), textObject.getFileMd5()); // 此处做短视频的重发逻辑
                break;
            default:
                // The toast shows the unsupported type number, and nothing is sent.
                AppConfigKt.showErrorToast("暂时不支持重发类型为" + maybeFailMessage.getMsgType() + "的消息！");
                break;
        }
    }


    /**
     * 重发文字消息
     *
     * @param context
     * @param toGid
     * @param content
     */
    private static void reSendTextMessage(AppCompatActivity context, final String toGid, String content,List<String> aitList) {
        GMessageHelper.sendPlainTextMessageAsync(context, toGid, content,aitList, null);
    }


    /**
     * 重发图片消息
     *
     * @param context
     * @param toGid
     * @param fileUrl
     */
    private static void reSendImageMessage(AppCompatActivity context, final String toGid, String fileUrl) {
        SendImageWrapper.Companion.doSendLogic(context, toGid,"", 2,fileUrl);
    }


    /**
     * 重发语音消息
     *
     * @param context
     * @param toGid
     * @param fileUrl
     */
    private static void reSendVoiceMessage(AppCompatActivity context, final String toGid, String fileUrl) {
        SendVoiceProcessor.Companion.doSendLogic(context, toGid,"", 2,fileUrl);
    }


    /**
     * 重发短视频消息
     *
     * @param context
     * @param toGid
     * @param localVideoFileName
     * @param md5FileName
     */
    private static void reSendShortVideoMessage(AppCompatActivity context, final String toGid, String localVideoFileName, String md5FileName) {
        SendShortVideoProcessor.doSendLogic(context, toGid, null, 2, localVideoFileName, md5FileName);
    }
}
