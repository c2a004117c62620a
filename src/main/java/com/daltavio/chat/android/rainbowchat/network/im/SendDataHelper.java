/*
 * Sends custom-typed data through the SDK's LocalDataSender and returns its result code. The first
 * overload builds a fingerprint only when QoS is requested. Code 0 is returned without sending
 * when the message is empty or no sender exists.
 */
package com.daltavio.chat.android.rainbowchat.network.im;

import android.util.Log;

import net.renvovan.mobileimsdk.android.core.LocalDataSender;
import net.renvovan.mobileimsdk.protocal.Protocol;

/**
 * 封装了（发正式消息等）client端发送数据的实现逻辑。
 */
public class SendDataHelper {
    private static final String TAG = SendDataHelper.class.getSimpleName();

    public static int sendMessageImpl(String friendsOrGroupsUid, String message, boolean qos, int type) {// type 为自定义消息类型
        // Without QoS the fingerprint is null, so no pending-message entry can later match a
        // receipt.
        return sendMessageImpl(friendsOrGroupsUid, message, qos, qos ? Protocol.genFingerPrint() : null, type);// 需要QoS时才生成指纹id
    }

    public static int sendMessageImpl(String friendsOrGroupsUid, String message, boolean qos, String fp, int type) {
        int code = 0;
        // Null and empty messages are rejected the same way and return 0.
        if (message!=null&&message.length()>0) {
            LocalDataSender sender = LocalDataSender.getInstance();
            // A null sender also leaves the code at 0, and nothing is logged.
            if (sender != null)
                code = sender.sendCommonData(message, friendsOrGroupsUid, qos, fp,type);
        } else {
            Log.w(TAG, "message为null或length<=0，请检查参数.");
        }

        return code;
    }
}
