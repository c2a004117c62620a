/*
 * Resends one outgoing message by removing its old entry and then running the normal send path
 * again for its type. Text goes back through MessageHelper. Image, voice and short-video messages
 * go to their send processors with the text or FileMeta saved in the original Message. A null or
 * incoming message, or an unsupported type, only produces an error toast.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageWrapper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video.SendShortVideoProcessor;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceProcessor;
import com.daltavio.chat.module_base.utils.AppConfigKt;

/**
 * 消息重发助手
 */
public class ReSendHelper {

    public static void reSend(AppCompatActivity activity, Message cme, String friendUID,String friendNickname) {
        // A null or incoming message falls to the else branch and only shows a toast.
        if (cme != null && cme.isOutgoing()) {
            // 先删除旧的（否则在执行发送动作时，它会把旧的在UI上也显示出来，从而导致你看起来就像是新增了一条消息一样，很扰眼）
            IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
            // The old entry must be removed before sending, or the UI shows it next to the new
            // copy. Only resendable types are removed, so an unsupported type keeps its entry.
            int mt = cme.getMsgType();
            if (mt == 0 || mt == 1 || mt == 2 || mt == 6) {
                // Removal is keyed by the old protocol fingerprint; a text resend generates a
                // fresh fingerprint, so the new entry never reuses the old one.
                imClientManager.getMessagesProvider().removeMessage(activity, friendUID, cme.getFingerPrintOfProtocol(), true);
            }

            // 重发消息处理过程
            // Only types 0, 1, 2 and 6 can be resent.
            switch (mt) {
                //文字消息重发
                case 0: {
                    // The stored text is the message content itself and is sent again as new text.
                    String cc = cme.getText();
                    reSendTextMessage(activity, friendUID, cc);
                    break;
                }

                case 1: {
                    // For images the stored text is handed to the image send logic as its last
                    // argument.
                    String cc = cme.getText();
                    reSendImageMessage(activity, friendUID, cc);
                    break;
                }

                case 2: {
                    String cc = cme.getText();
                    reSendVoiceMessage(activity, friendUID, cc);
                    break;
                }

                case 6: {
                    //todo 现在存的是完整的文件meta，可优化精简
                    FileMeta fileMeta =(FileMeta) cme.getTextObject();
                    // For short videos the Message holds a full FileMeta object, and only its
                    // local path and MD5 are passed on.
                    reSendShortVideoMessage(activity, friendUID, friendNickname, fileMeta.getFilePath(),fileMeta.getFileMd5());
                    break;
                }
                default:
                    AppConfigKt.showErrorToast("暂时不支持重发类型为" + cme.getMsgType() + "的消息！");
                    break;
            }
        } else {
            AppConfigKt.showErrorToast("数据不完整，无法进行消息重发！");
        }
    }

    private static void reSendTextMessage(AppCompatActivity activity, String friendUID, String text) {
        // No observer is passed, so nothing is reported back; the new local entry is created by
        // the text sender's callback.
        MessageHelper.sendPlainTextMessageAsync(activity, friendUID, text, null);
    }

    private static void reSendImageMessage(AppCompatActivity activity, String friendUID, String text) {
        // Delegates to the image send logic with the stored text as the last argument.
        SendImageWrapper.Companion.doSendLogic(activity, friendUID, "", 0, text);
    }

    private static void reSendVoiceMessage(AppCompatActivity activity, String friendUID, String text) {
        // Same call shape as the image resend, using the voice processor.
        SendVoiceProcessor.Companion.doSendLogic(activity, friendUID, "", 0, text);
    }

    private static void reSendShortVideoMessage(AppCompatActivity activity, String friendUID, String friendNickname, String fileUrl, String fileMd5) {
        // Only this path uses the friend nickname; the other resend paths ignore it.
        SendShortVideoProcessor.doSendLogic(activity, friendUID, friendNickname, 0, fileUrl, fileMd5);
    }


}
