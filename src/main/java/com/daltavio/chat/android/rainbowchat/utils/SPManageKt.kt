/*
 * Top-level helpers that read and write app settings in the default SPUtils store: the global and
 * per-chat message tone switches, the last-read friend-request timestamp and the saved login info,
 * kept as a JSON string. Both tone switches default to on when never set, and the timestamp
 * defaults to 0. Java callers reach these helpers through the SPManageKt class.
 */
@file:JvmName("SPManageKt")

package com.daltavio.chat.android.rainbowchat.utils

import com.blankj.utilcode.util.SPUtils
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

/**
 * shared preferences key.
 */
const val SHARED_PREFERENCES_KEY_LOGIN_NAME = "__app_l_n__"

const val SHARED_PREFERENCES_KEY_APP_MSG_TONE = "__app_m_t__"


const val SHARED_PREFERENCES_KEY_CHAT_MSG_TONE = "__g_m_t__"

const val SHARED_PREFERENCES_KEY_HAS_READ_LATEST_FRIEND_REQ_TIMESTAMP = "__l_f_r_t__"

fun isAPPMsgToneOpen(): Boolean {

    val enable = SPUtils.getInstance()
        .getBoolean("$SHARED_PREFERENCES_KEY_APP_MSG_TONE", true)


    return enable
}

fun setAPPMsgToneOpen(msgToneOpen: Boolean) {
    SPUtils.getInstance()
        .put("$SHARED_PREFERENCES_KEY_APP_MSG_TONE", msgToneOpen)
}

/**
 * The per-chat key is the prefix followed by the chat ID, so chat "42" uses __g_m_t__42 and each
 * chat has its own switch.
 */
fun isChatMsgToneOpen(chatId: String): Boolean {
    val enable: Boolean =
        SPUtils.getInstance().getBoolean("$SHARED_PREFERENCES_KEY_CHAT_MSG_TONE$chatId", true)
    return enable
}

/**
 * Renamed for the JVM because, compiled as a static method that takes the receiver String as its
 * parameter, it would clash with isChatMsgToneOpen(String) above.
 */
@JvmName("isChatMsgToneOpenOf")
fun String.isChatMsgToneOpen(): Boolean = isChatMsgToneOpen(this)

fun setChatMsgToneOpen(msgToneOpen: Boolean, chatId: String) {
    SPUtils.getInstance().put("$SHARED_PREFERENCES_KEY_CHAT_MSG_TONE$chatId", msgToneOpen)

}

fun getHasReadLatestFriendReqTimestamp(): Long {
    val l: Long =
        SPUtils.getInstance().getLong("$SHARED_PREFERENCES_KEY_HAS_READ_LATEST_FRIEND_REQ_TIMESTAMP", 0)
    return l
}

fun setHasReadLatestFriendReqTimestamp(tm: Long) {
    SPUtils.getInstance()
        .put("$SHARED_PREFERENCES_KEY_HAS_READ_LATEST_FRIEND_REQ_TIMESTAMP", tm)
}

/**
 * 获取当前登录用户的user_uid.
 */
private val localUserUid: String?
    get() {
        val ui: RosterElementEntity? =
            MyApplication.getInstance2().imClientManager.localUserInfo
        return ui?.user_uid
    }

fun getDefaultLoginName():LoginInfoToSave?{
    val json = SPUtils.getInstance().getString(SHARED_PREFERENCES_KEY_LOGIN_NAME, null)
    // Returns null only when the key is absent. Any stored string is handed to
    // LoginInfoToSave.fromJSON.
    return if (json != null) LoginInfoToSave.fromJSON(json) else null
}

/**
 * The getter is renamed for the JVM so it does not clash with the getDefaultLoginName() function.
 */
@get:JvmName("defaultLoginNameValue")
val defaultLoginName: LoginInfoToSave? get() = getDefaultLoginName()

/**
 * Reads, modifies and writes back the stored login. When none exists, it still saves, passing
 * null.
 */
fun setAutoLogin(autoLogin: Boolean) {
    val ln = getDefaultLoginName()
    if(ln!=null){
        ln.isAutoLogin = (autoLogin)
    }
    saveDefaultLoginName(ln)
}


fun saveDefaultLoginName(li: LoginInfoToSave?) {
    // A null login is written as an empty string rather than removing the key.
    SPUtils.getInstance().put(SHARED_PREFERENCES_KEY_LOGIN_NAME,
        if (li == null) "" else LoginInfoToSave.toJSON(li)
    )
}
