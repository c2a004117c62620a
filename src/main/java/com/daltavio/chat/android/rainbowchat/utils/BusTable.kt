package com.daltavio.chat.android.rainbowchat.utils

import com.blankj.utilcode.util.BusUtils
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity

/**
 * The app's BusUtils subscribers: the tag, class, method and parameter type of each. BusUtils'
 * Gradle plugin builds this table from the @BusUtils.Bus methods at build time; this Maven build
 * has no such step, so the table is written here and handed to BusUtils at start.
 */
object BusTable {
    private val SUBSCRIBERS = arrayOf(
        arrayOf("REFRESH_UNREAD_MSG_COUNT", MainActivity::class.java.name, "refreshUnreadMsgCount", ""),
        arrayOf("REFRESH_CHAT_LIST", MainActivity::class.java.name, "refreshChatList", ""),
        arrayOf("REFRESH_FRIEND_REMARK", MainActivity::class.java.name, "refreshFriendRemark", String::class.java.name)
    )

    fun register() {
        val bus = BusUtils::class.java.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
        val registerBus = BusUtils::class.java.getDeclaredMethod(
            "registerBus", String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType
        ).apply { isAccessible = true }
        SUBSCRIBERS.forEach { (tag, className, funName, paramType) ->
            registerBus.invoke(bus, tag, className, funName, paramType, if (paramType.isEmpty()) "" else "arg", false, "MAIN", 0)
        }
    }
}
