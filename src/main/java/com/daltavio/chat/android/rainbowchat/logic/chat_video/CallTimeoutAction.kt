/*
 * Runs when the call goes unanswered in time: it sends the callee a call record message and a
 * "NO_ANSWER" custom message, shows a toast and closes the call activity.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper
import com.daltavio.chat.module_base.entity.CallMessageModel
import com.daltavio.chat.module_base.utils.showToast
import com.drake.net.time.Interval

/**
 * 创建超时监听
 */
internal class CallTimeoutAction(private val activity: ChatCallActivity) : (Interval, Long) -> Unit {
    /**
     * 规定时间内未接通时，进行服务器通知
     */
    override fun invoke(finish: Interval, elapsed: Long) {
        // The last argument is 1 for video calls and 2 for audio-only calls.
        MessageHelper.sendPlainCallMessageAsync(activity, activity.callModel.toUserId, CallMessageModel(activity.callModel.fromUserId, activity.callModel.toUserId, 0L,3,if (activity.isVideo)1 else 2))
        MessageHelper.sendPlainCustomMessageAsync(activity,  activity.callModel.toUserId, "NO_ANSWER")
        showToast("未接通")
        activity.finish()
    }
}
