/*
 * Immutable team entry holding a uid, nickname, avatar file name and two integer codes.
 */
package com.daltavio.chat.module_base.entity

data class MineTeamModel(
        val teamUid: String,
        val teamNickName: String,
        val userAvatarFileName: String,
        val friendFlag: Int,
        val liveStatus: Int
)
