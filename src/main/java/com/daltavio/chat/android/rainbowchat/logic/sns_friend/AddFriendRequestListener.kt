/*
 * Turns a submitted reason into an add-friend request to the activity's shown user, using an empty
 * uid without a model.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

/**
 * 好友信息界面中提交添加好友请求的回调实现
 */
internal class AddFriendRequestListener(private val activity: FriendInfoActivity): (String) -> Unit {

    override fun invoke(reason: String) {
        val toUid = activity.model?.user_uid
        FriendInfoActivity.sendAddFriendRequest(activity, toUid ?: "", reason)
    }
}
