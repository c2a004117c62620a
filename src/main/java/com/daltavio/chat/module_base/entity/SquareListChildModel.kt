/*
 * Immutable entry holding a user's nickname, avatar file, sex and uid.
 */
package com.daltavio.chat.module_base.entity

data class SquareListChildModel(
    val nickName:String,
    val userAvatarFileName:String,
    val userSex:Int,
    val userUid:String
)
