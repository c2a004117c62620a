/*
 * Looks up the invitee for an invite request and fills the invite screen with the returned
 * profile. The awaited post suspends until the response is parsed into a roster entity. Only after
 * that are the confirm button selected, the detail group shown, and the avatar, nickname and phone
 * filled in.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.drake.net.Post
import com.selsatec.framework.dto.DataFromClient
import kotlinx.coroutines.CoroutineScope
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

suspend fun CoroutineScope.showInvitee(
    activity: InviteCodeActivity,
    request: DataFromClient
) {
    val rosterElementEntity: RosterElementEntity =
        Post<RosterElementEntity>("https://api.example:8080/MyControllerJSON2") {
            json(GsonUtils.toJson(request))
        }.await()
    // The query error handler clears this selection and hides the group, so the two always flip
    // together between success and failure.
    activity.findViewById<AppCompatButton>(R.id.bt_confirm).isSelected = true
    activity.findViewById<Group>(R.id.group).visibility = View.VISIBLE
    ImageCacheLoader.loadAvatarImgWithGlide(
        activity,
        rosterElementEntity.userAvatarFileName,
        activity.findViewById<AppCompatImageView>(R.id.iv_head),
        7,
        R.drawable.main_alarms_chat_message_icon,
        false,
        false
    )
    activity.findViewById<AppCompatTextView>(R.id.tv_name).text = rosterElementEntity.nickname
    activity.findViewById<AppCompatTextView>(R.id.tv_tel).text = rosterElementEntity.phone
}
