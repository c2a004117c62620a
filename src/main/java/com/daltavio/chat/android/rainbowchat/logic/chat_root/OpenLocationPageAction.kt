/*
 * A function object that, when invoked, calls ARouterPath.launchGetLocationActivity with the chat
 * activity as the launching context.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import com.daltavio.chat.module_base.utils.router.ARouterPath

internal class OpenLocationPageAction(
    private val chatActivity: AbstractChattingActivity
) : () -> Unit {
    override fun invoke() {
        ARouterPath.launchGetLocationActivity(chatActivity)
    }
}
