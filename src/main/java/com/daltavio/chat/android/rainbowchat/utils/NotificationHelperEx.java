/*
 * Forwards every notification to the shared NotificationHelper and adds one more flag taken from
 * the app's message-tone setting.
 */
package com.daltavio.chat.android.rainbowchat.utils;

import android.content.Context;
import android.content.Intent;

import com.selsatec.android.NotificationHelper;

public class NotificationHelperEx {
    public static void addNotification(int ID,Context context, Intent openIntent, int iconId, String prompt, String title, String text, boolean sound, boolean vibrate){
        // The last argument is the inverse of isAPPMsgToneOpen.
        NotificationHelper.addNotification(ID,context,openIntent,iconId,prompt,title,text,sound,vibrate,!SPManageKt.isAPPMsgToneOpen());
    }
}
