/*
 * Immutable call record holding two users' ids, tokens, avatar file names and nicknames, plus room
 * name, status, online flag and push time.
 */
package com.daltavio.chat.module_base.entity

data class CallModel(
    val videoId: Int,
    val chatType: Int,
    val fUserToken: String,
    val fUserAvatarFileName: String,
    val fUserNickName: String,
    val fromUserId: String,
    val online: Boolean,
    val pushTime: Long,
    val roomName: String,
    val status: Int,
    val tUserToken: String,
    val toUserId: String,
    val tUserAvatarFileName: String,
    val tUserNickName: String
)
