package com.daltavio.chat.module_base.entity

/**
 * @备注 拉黑实体
 */
data class BlackListChildModel(
    val nickName: String,
    val userAvatarFileName: String,
    val userSex: Int,
    val userUid: String
)
