/*
 * Matches QoS results from the IM SDK against the pending ("ghost") messages that a
 * MessagesProvider keys by protocol fingerprint. The lost-packet methods mark each matched message
 * as failed, take it out of the caller's list and tell the provider, then notify observers once.
 * The receipt methods mark the match as delivered, notify observers, then tell the provider. The
 * private-chat variants use the main provider, and the group variants use the groups provider.
 * Callers run the private pass before the group pass on the same list, so the group pass sees only
 * what the first pass left.
 */
package com.daltavio.chat.android.rainbowchat.network.im;

import android.util.Log;

import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.cache.MessagesProvider;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;

import java.util.ArrayList;

import net.renvovan.mobileimsdk.protocal.Protocol;

/**
 * 处理消息的丢包与送达情况。
 */
public class MessageQoSHelper {
    private static final String TAG = MessageQoSHelper.class.getSimpleName();

    //##############################################################################
    // 以下是私聊消息（正式类型消息）的处理
    //##############################################################################

    public static void processMessagesLost_forLoverChat(ArrayList<Protocol> lostMessages) {
        // Set when any message changes, so observers are notified once after the loop rather than
        // once per match.
        boolean hasChanged = false;
        IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();

        // The loop runs backwards so that remove(i) only shifts entries already visited. With 3
        // entries, removing index 2 leaves indices 0 and 1 as they were for the next steps.
        for (int i = lostMessages.size() - 1; i >= 0; i--) {
            Protocol p = lostMessages.get(i);
            // Null entries are skipped and stay in the list.
            if (p == null) {
                continue;
            }

            boolean needRemoveThisFromLostArray = false;

            // 2 为通用数据协议类型
            if (p.getType() == 2) {
                Log.d(TAG, "【QoS】[正式聊天]====当前待决消息ghost列表中共有" + imClientManager.getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().size() + "条未决的消息=====");

                // The fingerprint is the key linking a lost packet to its pending message. A
                // packet with no match stays in the list for the group pass.
                Message message = imClientManager.getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().get(p.getFp());
                if (message != null) {
                    // 发送失败
                    message.setSendStatus(2);
                    hasChanged = true;
                    needRemoveThisFromLostArray = true;
                    Log.d(TAG, "【QoS】[正式聊天]指纹是" + p.getFp() + "的丢包在待决消息ghost列表里，本次成功匹配到丢包目标哦.");
                } else {
                    Log.w(TAG, "【QoS】[正式聊天][正式聊天]指纹是" + p.getFp() + "的丢包不在AllFriendsMessagesGhostForNoReceived的消息记录里.");
                }
            } else {
                Log.w(TAG, "【QoS】[正式聊天]目前不能支持协议类型=" + p.getType() + "的丢包处理哦~！！");
            }

            if (needRemoveThisFromLostArray) {
                // The match is removed so that the group pass called afterwards does not see it
                // again. p is still held, so its fingerprint can be passed on below.
                lostMessages.remove(i);

                imClientManager.getMessagesProvider().sendToFriendFailed(p.getFp());
            }
        }

        if (hasChanged) {
            imClientManager.getMessagesProvider().notifyAllObserver();
        }
    }

    /**
     * Returns true only when the fingerprint matches a pending private-chat message. The listener
     * uses this to decide whether to try the group and revoke handlers.
     */
    public static boolean processMessagesBeReceived_forLoverChat(String fingerPrintOfProtocal) {
        boolean renturnValue = false;
        IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
        Message message = imClientManager.getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().get(fingerPrintOfProtocal);
        if (message != null) {
            // 已送达
            message.setSendStatus(1);
            // Observers are notified before the provider is told about the receipt.
            imClientManager.getMessagesProvider().notifyAllObserver();

            renturnValue = true;
            Log.d(TAG, "【QoS】[正式聊天]指纹是" + fingerPrintOfProtocal + "的应答包在待决聊天消息ghost列表里，本次成功匹配到应答包目标哦.");
        } else {
            Log.w(TAG, "【QoS】[正式聊天]指纹是" + fingerPrintOfProtocal + "的应答包不在待决聊天消息ghost列表里.");
        }

        // The provider hears about the receipt only for a matched fingerprint, after the status
        // change above.
        if (renturnValue)
            imClientManager.getMessagesProvider().friendReceivedMessage(fingerPrintOfProtocal);

        return renturnValue;
    }

    //##############################################################################
    // 以下是群聊（BBS）消息的处理
    //##############################################################################
    public static void processMessagesLost_forGroupChat(ArrayList<Protocol> lostMessages) {
        // The groups provider can be null. The method then leaves the list untouched and does
        // nothing.
        MessagesProvider messagesProvider = MyApplication.getInstance2().getIMClientManager().getGroupsMessagesProvider();
        if (messagesProvider == null) {
            return;
        }

        boolean hasChanged = false;
        // Same backward walk as the private pass, but against the groups provider's pending map.
        for (int i = lostMessages.size() - 1; i >= 0; i--) {
            Protocol p = lostMessages.get(i);
            if (p == null) {
                continue;
            }

            boolean needRemoveThisFromLostArray = false;

            // 2 为通用数据协议类型
            if (p.getType() == 2) {
                Log.d(TAG, "【QoS】[BBS/群聊]====当前待决消息ghost列表中共有" + messagesProvider.getAllFriendsMessagesGhostForNoReceived().size() + "条未决的消息=====");

                Message message = messagesProvider.getAllFriendsMessagesGhostForNoReceived().get(p.getFp());
                if (message != null) {
                    // 发送失败
                    message.setSendStatus(2);

                    hasChanged = true;
                    needRemoveThisFromLostArray = true;
                    Log.d(TAG, "【QoS】[BBS/群聊]指纹是" + p.getFp() + "的丢包在待决消息ghost列表里，本次成功匹配到丢包目标哦.");
                } else {
                    Log.w(TAG, "【QoS】[BBS/群聊]指纹是" + p.getFp() + "的丢包不在AllFriendsMessagesGhostForNoReceived的消息记录里.");
                }
            } else {
                Log.w(TAG, "【QoS】[BBS/群聊]目前不能支持协议类型=" + p.getType() + "的丢包处理哦~！！");
            }

            if (needRemoveThisFromLostArray) {
                // Removing the match leaves the list holding only packets that neither pass
                // matched.
                lostMessages.remove(i);

                messagesProvider.sendToFriendFailed(p.getFp());
            }
        }

        if (hasChanged) {
            messagesProvider.notifyAllObserver();
        }
    }

    /**
     * A null groups provider counts as not handled, so the listener moves on to the revoke check.
     */
    public static boolean processMessagesBeReceived_forGroupChat(String fingerPrintOfProtocal) {
        MessagesProvider messagesProvider = MyApplication.getInstance2().getIMClientManager().getGroupsMessagesProvider();
        if (messagesProvider == null) {
            return false;
        }

        boolean renturnValue = false;
        Message message = messagesProvider.getAllFriendsMessagesGhostForNoReceived().get(fingerPrintOfProtocal);
        if (message != null) {
            // 已送达
            message.setSendStatus(1);
            messagesProvider.notifyAllObserver();

            renturnValue = true;
            Log.d(TAG, "【QoS】[BBS/群聊]指纹是" + fingerPrintOfProtocal + "的应答包在待决聊天消息ghost列表里，本次成功匹配到应答包目标哦.");
        } else {
            Log.w(TAG, "【QoS】[BBS/群聊]指纹是" + fingerPrintOfProtocal + "的应答包不在待决聊天消息ghost列表里.");
        }

        if (renturnValue)
            messagesProvider.friendReceivedMessage(fingerPrintOfProtocal);

        return renturnValue;
    }
}
