/*
 * Carries optional version info, the authed user, and a display flag defaulting to false.
 */
package com.daltavio.chat.module_base.entity

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

data class LoginModel(
    val versionInfo: UpdateInfoModel?,
    val authedUser: RosterElementEntity,
    val displaySquareFlag: Boolean = false
)
