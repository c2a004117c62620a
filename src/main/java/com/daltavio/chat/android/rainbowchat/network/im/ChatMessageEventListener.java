/*
 * Routes each message the IM SDK delivers to a ChatMessageEventProcessor handler chosen by its
 * integer type. Each handler receives only the arguments it takes: the context, the sender id, the
 * protocol fingerprint or the raw content. After the switch, including for unknown types,
 * REFRESH_UNREAD_MSG_COUNT is posted on BusUtils so unread counters can refresh. An exception from
 * a handler is caught and logged as a warning, so it never reaches the SDK, and in that case the
 * unread-count post is skipped. Error responses from the server are only logged.
 */
package com.daltavio.chat.android.rainbowchat.network.im;

import android.content.Context;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;

import net.renvovan.mobileimsdk.android.event.ChatMessageEvent;

/**
 * 消息通知接收者：用于接收IM即时转发过来的消息，并按消息类型交给ChatMessageEventProcessor处理。
 */
public class ChatMessageEventListener implements ChatMessageEvent {

    /**
     * Passed to most handlers; types 2, 101 and 103 are called without it.
     */
    private final Context context;

    public ChatMessageEventListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReceiveMessage(String fingerPrintOfProtocol, String fromUserId
            , String dataContent, int typeu)
    {
        try {
            // Logs the full dataContent of every packet at debug level before dispatch.
            LogUtils.d("[type=" + typeu + "] IM通道收到来自对象" + fromUserId + "的数据dataContent=" + dataContent + "，fingerPrintOfProtocol=" + fingerPrintOfProtocol);

            // Cases use the protocol's numeric type codes. A type with no case falls to default,
            // where it is logged and dropped.
            switch (typeu) {
                case 1: {
                    ChatMessageEventProcessor.processMT01(context, dataContent);
                    break;
                }
                case 2: {
                    ChatMessageEventProcessor.processMT02(dataContent);
                    break;
                }
                case 3: {
                    // Type 3 is the only case that receives both the sender id and the protocol
                    // fingerprint.
                    ChatMessageEventProcessor.processMT03(context, fromUserId, fingerPrintOfProtocol, dataContent);
                    break;
                }
                case 7: {
                    ChatMessageEventProcessor.processMT07(context, dataContent);
                    break;
                }
                case 10: {
                    ChatMessageEventProcessor.processMT10(context, dataContent);
                    break;
                }
                case 17: {
                    ChatMessageEventProcessor.processMT17(context, dataContent);
                    break;
                }
                case 31: {
                    ChatMessageEventProcessor.processMT31(context, dataContent);
                    break;
                }
                case 43: {
                    // Types 43, 45 and 105 also receive the protocol fingerprint but not the
                    // sender id.
                    ChatMessageEventProcessor.processMT43(context, fingerPrintOfProtocol, dataContent);
                    break;
                }
                case 45: {
                    ChatMessageEventProcessor.processMT45(context, fingerPrintOfProtocol, dataContent);
                    break;
                }
                case 46: {
                    ChatMessageEventProcessor.processMT46(context, dataContent);
                    break;
                }
                case 47: {
                    // Types 47 to 50 receive the sender id along with the content.
                    ChatMessageEventProcessor.processMT47(context, fromUserId, dataContent);
                    break;
                }
                case 48: {
                    ChatMessageEventProcessor.processMT48_OF_GROUP$SYSTEM_DISMISSED_FROM$SERVER(context, fromUserId, dataContent);
                    break;
                }
                case 49: {
                    ChatMessageEventProcessor.processMT49(context, fromUserId, dataContent);
                    break;
                }
                case 50: {
                    ChatMessageEventProcessor.processMT50(context, fromUserId, dataContent);
                    break;
                }
                case 51: {
                    ChatMessageEventProcessor.processMT51(context, dataContent);
                    break;
                }
                case 101: {
                    // Type 101 takes no arguments, so its dataContent and sender are not used.
                    ChatMessageEventProcessor.processMT101();
                    break;
                }
                case 103: {
                    ChatMessageEventProcessor.processMT103(dataContent);
                    break;
                }
                case 105: {
                    ChatMessageEventProcessor.processMT105(context, fingerPrintOfProtocol, dataContent);
                    break;
                }
                default: {// 非法的消息type，打印一条日志
                    // After this log the unread-count post below still runs, even though nothing
                    // was processed.
                    LogUtils.e("【非法】来自" + fromUserId + "的未定义type=" + typeu + "数据包，无法继续处理，请核实协议定义！！！");
                    break;
                }
            }

            // 通知客户端刷新未读消息数量
            BusUtils.post("REFRESH_UNREAD_MSG_COUNT");
        } catch (Exception e) {
            // Reached when a handler or the log line throws; the exception is swallowed, and the
            // unread-count post for this packet never happens.
            LogUtils.w(e);
        }
    }

    @Override
    public void onErrorResponse(int errorCode, String errorMsg)
    {
        // The error is only logged; no retry, observer call or UI message follows from here.
        LogUtils.e("收到了服务端返回的错误信息：errorCode=" + errorCode + ", errorMsg=" + errorMsg);
    }
}
