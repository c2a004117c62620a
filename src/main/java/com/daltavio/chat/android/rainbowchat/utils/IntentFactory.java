/*
 * Builds the explicit Intents that open the friend-request, group chat, temporary chat, friend
 * chat and call screens, each with its target IDs as extras and FLAG_ACTIVITY_CLEAR_TOP set; the
 * notification helpers use them as tap actions. The login helper works differently: it
 * re-initialises the IM SDK and then navigates through the router itself, returning nothing.
 */
package com.daltavio.chat.android.rainbowchat.utils;

import android.content.Context;
import android.content.Intent;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.FriendChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_group.GroupChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.TempChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_video.ChatCallActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.FriendReqProcessActivity;
import com.daltavio.chat.module_base.utils.router.ARouterPath;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public class IntentFactory {

    public static Intent createFriendReqProcessIntent(Context fromContext, RosterElementEntity model) {
        Intent intent = new Intent(fromContext, FriendReqProcessActivity.class);
        // The whole entity goes in under the key "model", not just its ID.
        intent.putExtra("model", model);
        // setFlags replaces any earlier flags, so CLEAR_TOP is the only one: if the screen is
        // already in the task, the activities above it are finished rather than a second copy
        // being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createGroupChatIntent(Context fromContext, String gid, String groupName) {
        Intent intent = new Intent(fromContext, GroupChatMessageActivity.class);
        // The group, temp and friend builders share the "__to_id__" and "__to_name__" keys, so
        // renaming a key means changing all three together.
        intent.putExtra("__to_id__", gid);
        intent.putExtra("__to_name__", groupName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createTempChatIntent(Context fromContext, String guestId, String guestName) {
        Intent intent = new Intent(fromContext, TempChatMessageActivity.class);
        intent.putExtra("__to_id__", guestId);
        intent.putExtra("__to_name__", guestName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createChatIntent(Context fromContext, String uid) {
        Intent intent = new Intent(fromContext, FriendChatMessageActivity.class);
        intent.putExtra("__to_id__", uid);
        // Only the uid is passed in, so the name extra is always an empty string here.
        intent.putExtra("__to_name__", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createChatCallIntent(Context fromContext, String fromUserId, String toUserId) {
        Intent intent = new Intent(fromContext, ChatCallActivity.class);
        intent.putExtra("fromUserId", fromUserId);
        intent.putExtra("toUserId", toUserId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void createLoginIntent(Context context){
        // The SDK is re-initialised before the login screen opens, the same order exitAndGotoLogin
        // follows.
        MyApplication.getInstance2().getIMClientManager().initMobileIMSDK();
        ARouterPath.INSTANCE.launchTelLoginActivity(context);
    }

}
