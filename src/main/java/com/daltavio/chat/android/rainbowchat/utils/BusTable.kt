/*
 * Holds BusUtils subscriptions as rows of tag, subscriber class name, method name and parameter
 * class name. register() pushes each row into the BusUtils singleton by reflection on its
 * non-public getInstance and registerBus methods. A tag can be listed for several classes, and
 * each of them is registered for it. register has to run before posts on these tags are expected
 * to reach their subscribers.
 */
package com.daltavio.chat.android.rainbowchat.utils

import com.blankj.utilcode.util.BusUtils
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.FriendChatMessageActivity
import com.daltavio.chat.android.rainbowchat.logic.chat_group.GroupChatMessageActivity
import com.daltavio.chat.android.rainbowchat.logic.chat_root.AbstractChattingActivity
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.LocationMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.GetLocationActivity
import com.amap.api.services.core.PoiItemV2
import com.daltavio.chat.android.rainbowchat.logic.sns_group.GroupInfoActivity
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity
import com.daltavio.chat.android.rainbowchat.logic.chat_video.ChatCallActivity
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity
import com.daltavio.chat.android.rainbowchat.logic.more.UserInfoActivity
import com.daltavio.chat.android.rainbowchat.logic.search.AbstractSearchFragment
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChooseChatActivity
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.FriendInfoActivity
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.FriendReqListActivity
import com.daltavio.chat.android.rainbowchat.logic.more.BlackListActivity
import com.daltavio.chat.module_base.entity.ChooseSendChatModel

/**
 * The app's BusUtils subscribers: the tag, class, method and parameter type of each. BusUtils'
 * Gradle plugin builds this table from the @BusUtils.Bus methods at build time; this Maven build
 * has no such step, so the table is written here and handed to BusUtils at start.
 */
object BusTable {
    /**
     * Class names come from class literals, so they follow a class rename. Method names are plain
     * strings, though, so renaming a subscriber method means changing its row too. The fourth
     * entry must be the method's parameter class name, or an empty string for a method without
     * arguments. REFRESH_FRIEND_REMARK is listed for three classes: MainActivity,
     * FriendInfoActivity and FriendChatMessageActivity.
     */
    private val SUBSCRIBERS = arrayOf(
        arrayOf("REFRESH_UNREAD_MSG_COUNT", MainActivity::class.java.name, "refreshUnreadMsgCount", ""),
        arrayOf("REFRESH_CHAT_LIST", MainActivity::class.java.name, "refreshChatList", ""),
        arrayOf("REFRESH_FRIEND_REMARK", MainActivity::class.java.name, "refreshFriendRemark", String::class.java.name),
        arrayOf("SCAN_RESULT", MainActivity::class.java.name, "scanResult", String::class.java.name),
        arrayOf("REFRESH_FRIEND_REMARK", FriendInfoActivity::class.java.name, "refreshFriendRemark", String::class.java.name),
        arrayOf("REFRESH_FRIEND_INFO", FriendInfoActivity::class.java.name, "refreshFriendInfo", ""),
        arrayOf("ADD_BLACK_LIST", FriendInfoActivity::class.java.name, "addBlackList", String::class.java.name),
        arrayOf("FRIEND_DELETE_ME_NOTICE", FriendInfoActivity::class.java.name, "friendDeleteMeNotice", String::class.java.name),
        arrayOf("REMOVE_BLACK_LIST", BlackListActivity::class.java.name, "removeBlackList", String::class.java.name),
        arrayOf("REFRESH_FRIEND_REQ_LIST", FriendReqListActivity::class.java.name, "refreshFriendReqList", String::class.java.name),
        arrayOf("USER_A_CANCEL", ChatCallActivity::class.java.name, "userACancel", ""),
        arrayOf("USER_B_REFUSE", ChatCallActivity::class.java.name, "userBRefuse", ""),
        arrayOf("USER_B_AUDIO_ANSWER", ChatCallActivity::class.java.name, "userBAudioAnswer", ""),
        arrayOf("NO_ANSWER", ChatCallActivity::class.java.name, "noAnswer", ""),
        arrayOf("NETWORK_EXCEPTION", ChatCallActivity::class.java.name, "networkException", ""),
        arrayOf("EDIT_NICKNAME", UserInfoActivity::class.java.name, "editNickname", String::class.java.name),
        arrayOf("EDIT_SEX", UserInfoActivity::class.java.name, "editSex", String::class.java.name),
        arrayOf("REFRESH_CHOOSE_CHAT_ADD", ChooseChatActivity::class.java.name, "refreshChooseChatAdd", ChooseSendChatModel::class.java.name),
        arrayOf("REFRESH_CHOOSE_CHAT_ADD", AbstractSearchFragment::class.java.name, "refreshChooseChatAdd", ChooseSendChatModel::class.java.name),
        arrayOf("REFRESH_CHOOSE_CHAT_REMOVE", ChooseChatActivity::class.java.name, "refreshChooseChatRemove", String::class.java.name),
        arrayOf("REFRESH_CHOOSE_CHAT_REMOVE", AbstractSearchFragment::class.java.name, "refreshChooseChatRemove", String::class.java.name),
        arrayOf("REFRESH_CHOOSE_CHAT_SELECT", ChooseChatActivity::class.java.name, "refreshChooseChatSelect", ""),
        arrayOf("EDIT_GROUP_NAME", GroupInfoActivity::class.java.name, "editGroupName", String::class.java.name),
        arrayOf("EDIT_GROUP_NOTE", GroupInfoActivity::class.java.name, "editGroupNote", String::class.java.name),
        arrayOf("EDIT_GROUP_USER_NICKNAME", GroupInfoActivity::class.java.name, "editGroupUserNickname", String::class.java.name),
        arrayOf("EDIT_GROUP_NOTICE", GroupInfoActivity::class.java.name, "editGroupNotice", String::class.java.name),
        arrayOf("INVITE_GROUP_REFRESH", GroupInfoActivity::class.java.name, "inviteGroupRefresh", ""),
        arrayOf("REMOVE_GROUP_REFRESH", GroupInfoActivity::class.java.name, "removeGroupRefresh", ""),
        arrayOf("TRANSFER_GROUP_OWNER", GroupInfoActivity::class.java.name, "transferGroupOwner", GroupEntity::class.java.name),
        arrayOf("REFRESH_GROUP_BOTTOM", GroupChatMessageActivity::class.java.name, "refreshGroupBottom", String::class.java.name),
        arrayOf("AIT_GROUP_MEMBER", GroupChatMessageActivity::class.java.name, "aitGroupMember", String::class.java.name),
        arrayOf("REVOKE_MESSAGE_SUCCESS", AbstractChattingActivity::class.java.name, "revokeMessageSuccess", String::class.java.name),
        arrayOf("CHAT_MESSAGE_LIST_SEND_SUCCESS", AbstractChattingActivity::class.java.name, "chatMessageListSendSuccess", ""),
        arrayOf("REFRESH_UNREAD_MSG_COUNT", AbstractChattingActivity::class.java.name, "refreshUnreadMsgCount", ""),
        arrayOf("SELECTED_LOCATION_SUCCESS", AbstractChattingActivity::class.java.name, "selectedLocationSuccess", LocationMeta::class.java.name),
        arrayOf("SEARCH_LOCATION_INFO", GetLocationActivity::class.java.name, "searchLocationInfo", PoiItemV2::class.java.name),
        arrayOf("REFRESH_FRIEND_REMARK", FriendChatMessageActivity::class.java.name, "refreshFriendRemark", String::class.java.name)
    )

    /**
     * Uses getDeclaredMethod plus setAccessible because neither method is public. If the library
     * changes either signature, getDeclaredMethod throws NoSuchMethodException here, and no row is
     * registered.
     */
    fun register() {
        // Invoked with a null receiver because getInstance is static; every row below is written
        // into the instance it returns.
        val bus = BusUtils::class.java.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
        // The lookup needs registerBus's exact eight parameter types: five Strings, a primitive
        // boolean, a String and a primitive int. Boxed Boolean or Integer would not match.
        val registerBus = BusUtils::class.java.getDeclaredMethod(
            "registerBus", String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType
        ).apply { isAccessible = true }
        // Each row is split into its four strings. The fifth argument is the parameter's name: arg
        // when the method takes a parameter, empty when it doesn't. false, MAIN and 0 are passed
        // unchanged for every row, so all subscribers get the same thread mode and priority.
        SUBSCRIBERS.forEach { (tag, className, funName, paramType) ->
            registerBus.invoke(bus, tag, className, funName, paramType, if (paramType.isEmpty()) "" else "arg", false, "MAIN", 0)
        }
    }
}
