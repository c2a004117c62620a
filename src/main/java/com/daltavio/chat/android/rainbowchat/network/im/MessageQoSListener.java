/*
 * Receives QoS callbacks from the IM SDK and routes them through MessageQoSHelper. A lost-packet
 * batch shows a prompt, then passes one shared list through the private pass and then the group
 * pass; each pass removes what it matched. A receipt fingerprint goes to the private handler, then
 * the group handler, then the revoking manager, stopping at the first that claims it.
 */
package com.daltavio.chat.android.rainbowchat.network.im;

import android.util.Log;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.utils.PromptHelper;

import java.util.ArrayList;

import net.renvovan.mobileimsdk.android.event.MessageQoSEvent;
import net.renvovan.mobileimsdk.protocal.Protocol;

public class MessageQoSListener implements MessageQoSEvent {
    private static final String TAG = MessageQoSListener.class.getSimpleName();

    @Override
    public void messagesLost(ArrayList<Protocol> lostMessages) {
        // The prompt is shown whenever the callback fires, before any matching.
        Log.d(TAG, "【QoS丢包通知】收到系统的未实时送达消息通知，当前共有" + lostMessages.size() + "个包QoS保证机制结束，判定为【无法实时送达】！");

        // 提示用户
        PromptHelper.Companion.getInstance().tiXingPrompt();

        // 私聊消息丢包（正式消息）的处理
        if (lostMessages.size() > 0) {
            // This pass removes its matches from lostMessages, which changes the size checked for
            // the group pass below.
            MessageQoSHelper.processMessagesLost_forLoverChat(lostMessages);
        }
        // BBS消息丢包（正式消息）的处理
        if (lostMessages.size() > 0) {
            // Skipped if the private pass emptied the list.
            MessageQoSHelper.processMessagesLost_forGroupChat(lostMessages);
        }
    }

    @Override
    public void messagesBeReceived(String fingerPrintOfProtocal) {
        // A null fingerprint is ignored entirely.
        if (fingerPrintOfProtocal != null) {
            boolean isHandled = false;

            // 私聊消息（正式消息）的处理
            boolean processedByLoverChatMessage = MessageQoSHelper.processMessagesBeReceived_forLoverChat(fingerPrintOfProtocal);
            if (processedByLoverChatMessage) {
                isHandled = processedByLoverChatMessage;
            }

            // 群聊消息（正式消息）的处理逻辑
            if (!isHandled) {
                // Runs only when the private handler did not match, so one fingerprint marks at
                // most one message.
                boolean processedByGroupChatMessage = MessageQoSHelper.processMessagesBeReceived_forGroupChat(fingerPrintOfProtocal);
                if (processedByGroupChatMessage) {
                    isHandled = processedByGroupChatMessage;
                }
            }

            if (!isHandled) {//说明此消息目前未处理，那就看看是不是撤回消息的处理
                // Tried last, so a fingerprint that matches a chat message never reaches the
                // revoking manager.
                boolean isRevokeMessage = MyApplication.getInstance2().getIMClientManager().getMessageRevokingManager()
                        .revokeCmdBeReceived(fingerPrintOfProtocal);
                if (isRevokeMessage) {
                    isHandled = isRevokeMessage;
                }
            }

            if (!isHandled) {
                Log.d(TAG, "【QoS】指纹是" + fingerPrintOfProtocal + "的应答包没有找到匹配目标，意味着目前应用层不用理会此类应答包，忽略之...");
            }
        }
    }
}
