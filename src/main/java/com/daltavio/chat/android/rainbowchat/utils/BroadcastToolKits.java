/*
 * Carries in-process notifications through LocalBroadcastManager for three events: a location
 * message preview image saved, a message revoke handled, and a friend remark changed. Each event
 * has REGISTER, UNREGISTER and SEND methods that route to the three private helpers. The action
 * string ties a sender to its receivers, and fixed extra keys carry the payload. A receiver sees
 * an event only if it was registered with the matching REGISTER method before SEND runs. It should
 * be unregistered when its owner goes away.
 */
package com.daltavio.chat.android.rainbowchat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 应用程序全局的Broadcast广播工具类，此类定义的Broadcast广播用于应用内的局部通知.
 */
public class BroadcastToolKits
{
    // 局部范围通知广播
    private static final String BROADCAST_ACTION_KEY_LOCATION_MSG_PREVIEW_SAVED = "__bc_action_location_msg_preview_saved__";

    /**
     * Receivers are matched on the action alone, so each action string must differ from every
     * other local action the app registers.
     */
    private static final String BROADCAST_ACTION_KEY_REVOKE_CMD_RECEIVED = "__bc_action_revoke_cmd_received__";
    private static final String BROADCAST_ACTION_KEY_FRIEND_REMARK_CHANGED = "__bc_action_friend_remark_changed__";

    private static final String TAG = BroadcastToolKits.class.getSimpleName();

    /**
     * 注册一个广播.
     *
     * @param context
     * @param br
     * @param actionId
     */
    private static void doRegisterBroadcast(Context context, BroadcastReceiver br, String actionId)
    {
        // A null receiver is silently ignored rather than registered.
        if (br != null)
        {
            // Any exception here is dropped without logging, so a failed registration shows up
            // only as a receiver that never fires.
            try
            {
                // The filter holds only an action, with no category or data, so the plain Intents
                // built by the SEND methods match it.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(actionId);
                // getInstance hands back one instance per process, so registering, unregistering
                // and sending from different Contexts all reach the same manager.
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                localBroadcastManager.registerReceiver(br, intentFilter);
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * 撤销注册一个广播.
     *
     * @param context
     * @param br
     */
    private static void doUnRegisterBroadcast(Context context, BroadcastReceiver br)
    {
        if (br != null)
        {
            try
            {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                // unregisterReceiver drops the receiver from every filter it was registered with,
                // so any of the UNREGISTER methods removes it from all its actions.
                localBroadcastManager.unregisterReceiver(br);
            }
            catch (Exception e)
            {
                Log.w(TAG, e);
            }
        }
    }

    /**
     * 发送一个广播.
     *
     * @param context
     * @param intent
     */
    private static void doSendBroadcast(Context context, Intent intent)
    {
        // sendBroadcast queues delivery to matching receivers on the main thread and returns
        // before they run, so the caller cannot rely on receivers having finished.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    //===============================================================================	Broadcast register、unregister and send for LocationMsgPreviewImg - 定位信息消息的缩略图保存完成广播注册 、反注册和发送
    // start
    // 使用说明：此广播表示定位消息显示用的缩略图已保存完成。广播中通过一个key为“fName”的对象来
    // 提供缩略图的本地存放地址（文件名）
    //
    public static void locationMsgPreviewImgUploaded_REGISTER(Context context, BroadcastReceiver br)
    {
        doRegisterBroadcast(context, br, BROADCAST_ACTION_KEY_LOCATION_MSG_PREVIEW_SAVED);
    }

    /**
     * Identical to the other UNREGISTER methods; only the receiver object decides what is removed.
     */
    public static void locationMsgPreviewImgUploaded_UNREGISTER(Context context, BroadcastReceiver br)
    {
        doUnRegisterBroadcast(context, br);
    }

    public static void locationMsgPreviewImgUploaded_SEND(Context context, String fName)
    {
        // 发送
        Intent intent = new Intent(BROADCAST_ACTION_KEY_LOCATION_MSG_PREVIEW_SAVED);
        // Receivers must read the file name with getStringExtra("fName"); a null fName arrives as
        // null.
        intent.putExtra("fName", fName);
        doSendBroadcast(context, intent);
    }

//===============================================================================

    //===============================================================================	Broadcast register、unregister and send for revokeCMDReceived - “消息撤回指令”被接收的广播注册 、反注册和发送
    // start
    // 使用说明：此广播表示消息撤回已执行完成，广播中通过key为“fp_for_revoke_cmd”和“fp_for_message”的对象
    // 分别提供撤回指令和被撤回消息的指纹码
    //
    public static void revokeCMDReceived_REGISTER(Context context, BroadcastReceiver br)
    {
        doRegisterBroadcast(context, br, BROADCAST_ACTION_KEY_REVOKE_CMD_RECEIVED);
    }

    public static void revokeCMDReceived_UNREGISTER(Context context, BroadcastReceiver br)
    {
        doUnRegisterBroadcast(context, br);
    }

    public static void revokeCMDReceived_SEND(Context context, String fpForRevokeCMD, String fpForRMessage)
    {
        // Logs both fingerprints at info level before the broadcast goes out.
        Log.i(TAG, "【消息撤回】开始广播通知消息撤回成功执行完成了。(fpForRevokeCMD=" + fpForRevokeCMD + "，fpForRMessage=" + fpForRMessage + ")");

        // 发送
        Intent intent = new Intent(BROADCAST_ACTION_KEY_REVOKE_CMD_RECEIVED);
        // Receivers must read these with exactly the keys "fp_for_revoke_cmd" and
        // "fp_for_message".
        intent.putExtra("fp_for_revoke_cmd", fpForRevokeCMD);
        intent.putExtra("fp_for_message", fpForRMessage);
        doSendBroadcast(context, intent);
    }

    //===============================================================================

    //===============================================================================	Broadcast register、unregister and send for friendRemarkChanged - “修改好友昵称(备注)”成功后的广播注册 、反注册和发送
    // start
    // 使用说明：此广播表示好友备注已修改成功，广播中通过key为“friend_uid”和“friend_nickname_with_remark”的对象
    // 分别提供好友uid和带备注的好友昵称
    //
    public static void friendRemarkChanged_REGISTER(Context context, BroadcastReceiver br)
    {
        doRegisterBroadcast(context, br, BROADCAST_ACTION_KEY_FRIEND_REMARK_CHANGED);
    }

    public static void friendRemarkChanged_UNREGISTER(Context context, BroadcastReceiver br)
    {
        doUnRegisterBroadcast(context, br);
    }

    public static void friendRemarkChanged_SEND(Context context, String friendUid, String friendNicknameWithRemark)
    {
        Log.i(TAG, "【好友备注更新】开始广播通知好友备注更新成功了。(friendUid=" + friendUid + "，friendNicknameWithRemark=" + friendNicknameWithRemark + ")");

        // 发送
        Intent intent = new Intent(BROADCAST_ACTION_KEY_FRIEND_REMARK_CHANGED);
        // Receivers must read these with exactly the keys "friend_uid" and
        // "friend_nickname_with_remark".
        intent.putExtra("friend_uid", friendUid);
        intent.putExtra("friend_nickname_with_remark", friendNicknameWithRemark);
        doSendBroadcast(context, intent);
    }

    //===============================================================================
}
