/*
 * Carries two boolean flags and a group entity that may be null.
 */
package com.daltavio.chat.module_base.entity

import net.renvovan.rainbowchat.http.logic.dto.GroupEntity

data class AddGroupModel(
    val containsFlag: Boolean,
    val tokenUserIdIsInGroupFlag: Boolean,
    val groupEntity: GroupEntity?
)
