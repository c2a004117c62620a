/*
 * Posts the invite request as JSON and awaits the response. Once it arrives, shows a success
 * toast, opens the main screen and closes the invite activity.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.drake.net.Post
import com.selsatec.framework.dto.DataFromClient
import kotlinx.coroutines.CoroutineScope
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

suspend fun CoroutineScope.confirmInvite(
    activity: InviteCodeActivity,
    request: DataFromClient
) {
    val rosterElementEntity: RosterElementEntity =
        Post<RosterElementEntity>(
            "https://api.example:8080/MyControllerJSON2",
            block = buildInviteBody(request)
        ).await()
    "填写邀请码成功".showSuccessToast()
    // Reached only after await returns, so a failed request throws before the toast or any
    // navigation happens.
    ARouterPath.launchMainActivity(activity.self())
    activity.finish()
}
