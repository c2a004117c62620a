/*
 * Fetches a call record from the server and sets up ChatCallActivity for either the calling or the
 * called side of a voice or video call. The POST result is checked first: a null result, or one of
 * the listed end statuses, shows a toast and finishes the activity. Otherwise the model, the
 * caller flag, the video flag and the room token are stored on the activity, and views are shown
 * or hidden by role and media type. Only the caller path initializes the RTC engine, creates the
 * client, joins the room and starts a timeout interval; the called side only builds its answer
 * screen.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.module_base.entity.CallModel
import com.daltavio.chat.module_base.utils.showErrorToast
import com.drake.net.Post
import com.drake.net.time.Interval
import com.selsatec.framework.dto.DataFromClient
import com.qiniu.droid.rtc.QNRTC
import com.qiniu.droid.rtc.QNSurfaceView
import com.qiniu.droid.rtc.model.QNAudioDevice
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

// Audio device changes are not handled here.
private fun onAudioDevice(device: QNAudioDevice?) {

}

/**
 * Both failure paths finish the activity and return before any activity field is written, so
 * callers cannot assume callModel is set once this returns.
 */
suspend fun CoroutineScope.loadCallModel(
    data: DataFromClient,
    activity: ChatCallActivity
) {
    // await() suspends until the response is converted, and apply screens the status before the
    // result is assigned to callModel.
    val callModel = Post<CallModel?>(
        "https://api.chatserver.example:8080/MyControllerJSON2",
        null,
        CallJsonBody(data)
    ).await()?.apply {
        // The return inside apply is a non-local return, because apply is inline, so it exits
        // loadCallModel rather than just the lambda. Status 2 and status 5 get their own messages,
        // while 4 and 6 share the else message.
        if (status == 2 || status == 4 || status == 5 || status == 6) {
            val msg = when (status) {
                2 -> {
                    "对方已取消"
                }
                5 -> {
                    "超时未接听"
                }
                else -> "结束通话"
            }
            showErrorToast(msg)
            activity.finish()
            return
        }
    }

    // This is reached when await yields null, and it gets the same toast-and-finish handling as
    // the status check.
    if (callModel == null) {
        showErrorToast("通话信息错误")
        activity.finish()
        return
    }
    activity.callModel = callModel
    // The device is the caller only when its uid equals fromUserId; any mismatch, including a null
    // on either side, makes it the called side.
    activity.isCall =
        activity.lu().user_uid == callModel.fromUserId
    // Any chatType other than 17 is treated as a voice call.
    activity.isVideo = callModel.chatType == 17
    // This runs before the role branch, so listeners are attached whichever role applies.
    activity.initListener()
    if (activity.isCall) {//我主动呼叫别人
        // The caller's local preview is stretched to full screen with its top and end margins
        // cleared, and the params are assigned back so the new layout is applied.
        val params =
            activity.findViewById<QNSurfaceView>(R.id.local_surface_view).layoutParams as ConstraintLayout.LayoutParams
        params.width = ScreenUtils.getScreenWidth()
        params.height = ScreenUtils.getScreenHeight()
        params.topMargin = 0
        params.marginEnd = 0
        activity.findViewById<QNSurfaceView>(R.id.local_surface_view).layoutParams = params
        activity.findViewById<AppCompatTextView>(R.id.tv_tip).text = "等待对方接受邀请..."
        ImageCacheLoader.loadAvatarImgWithGlide(
            activity,
            callModel.tUserAvatarFileName,
            activity.findViewById<AppCompatImageView>(R.id.iv_head),
            16,
            R.drawable.default_avatar_for_contact_40dp_21pxround,
            false,
            false
        )
        activity.findViewById<AppCompatTextView>(R.id.tv_name).text =
            callModel.tUserNickName
        // The caller joins with the from-user token, while the called side below uses the to-user
        // token; roomToken must be set before join is called.
        activity.roomToken = callModel.fUserToken
        if (activity.isVideo) {
            activity.findViewById<AppCompatTextView>(R.id.tv_title).text = "加密视频通话"
            activity.findViewById<ConstraintLayout>(R.id.cl_call).visibility = View.VISIBLE
        } else {
            activity.findViewById<AppCompatTextView>(R.id.tv_title).text = "加密语音通话"
            // Alpha 0 hides both surface views for voice calls while leaving their visibility and
            // layout unchanged.
            activity.findViewById<QNSurfaceView>(R.id.local_surface_view).alpha = 0f
            activity.findViewById<QNSurfaceView>(R.id.remote_surface_view).alpha = 0f
            activity.findViewById<ConstraintLayout>(R.id.cl_voice).visibility = View.VISIBLE
            // The caller's voice layout offers cancel, microphone and speaker, and removes refuse
            // and answer with GONE.
            activity.findViewById<AppCompatTextView>(R.id.tv_cancel_voice).text = "取消"
            activity.findViewById<AppCompatImageView>(R.id.iv_cancel_voice).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatTextView>(R.id.tv_cancel_voice).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatImageView>(R.id.iv_refuse_voice).visibility =
                View.GONE
            activity.findViewById<AppCompatTextView>(R.id.tv_refuse_voice).visibility =
                View.GONE
            activity.findViewById<AppCompatImageView>(R.id.iv_answer_voice).visibility =
                View.GONE
            activity.findViewById<AppCompatTextView>(R.id.tv_answer_voice).visibility =
                View.GONE
            activity.findViewById<AppCompatImageView>(R.id.iv_microphone_voice).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatTextView>(R.id.tv_microphone_voice).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatImageView>(R.id.iv_speaker_voice).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatTextView>(R.id.tv_speaker_voice).visibility =
                View.VISIBLE
        }

        // The order matters here: the engine is initialized before the client is created, and
        // local tracks are prepared before joining with roomToken. Audio-device changes go to a
        // no-op.
        QNRTC.init(
            activity,
            ::onAudioDevice
        )
        activity.mClient = QNRTC.createClient(activity.mClientEventListener)
        activity.initLocalTracks()
        //加入房间
        activity.mClient?.join(activity.roomToken)

        // life(activity) binds the timer to the activity's lifecycle. CallTimeoutAction runs when the
        // count finishes.
        activity.timeoutInterval = Interval(1, 1, TimeUnit.SECONDS, 60).life(activity)
        // The interval ticks once per second from a start of 60 toward 1. finish registers
        // CallTimeoutAction and start begins ticking, and the safe calls skip both if
        // timeoutInterval is null.
        activity.timeoutInterval?.finish(
            CallTimeoutAction(activity)
        )
            ?.start()

    } else {//其他人在呼叫我
        // The called side shows the from-user's avatar and nickname. No RTC client is created or
        // joined for this role in this function.
        ImageCacheLoader.loadAvatarImgWithGlide(
            activity,
            callModel.fUserAvatarFileName,
            activity.findViewById<AppCompatImageView>(R.id.iv_head),
            16,
            R.drawable.default_avatar_for_contact_40dp_21pxround,
            false,
            false
        )
        activity.findViewById<AppCompatTextView>(R.id.tv_name).text =
            callModel.fUserNickName
        // The called side's room token is the to-user token.
        activity.roomToken = callModel.tUserToken
        if (activity.isVideo) {
            activity.findViewById<AppCompatTextView>(R.id.tv_title).text = "加密视频通话"
            activity.findViewById<AppCompatTextView>(R.id.tv_tip).text = "邀请您视频通话"
            // Video invitations show the answer panel together with the option to answer by voice.
            activity.findViewById<ConstraintLayout>(R.id.cl_answer).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatImageView>(R.id.iv_voice_answer).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatTextView>(R.id.tv_voice_answer).visibility =
                View.VISIBLE
        } else {
            activity.findViewById<AppCompatTextView>(R.id.tv_title).text = "加密语音通话"
            activity.findViewById<AppCompatTextView>(R.id.tv_tip).text = "邀请您语音通话"
            activity.findViewById<QNSurfaceView>(R.id.local_surface_view).alpha = 0f
            activity.findViewById<QNSurfaceView>(R.id.remote_surface_view).alpha = 0f
            activity.findViewById<ConstraintLayout>(R.id.cl_voice).visibility = View.VISIBLE
            // The cancel control is relabelled but set to INVISIBLE, which keeps its layout space.
            // Refuse and answer are shown, and microphone and speaker are GONE.
            activity.findViewById<AppCompatTextView>(R.id.tv_cancel_voice).text = "挂断"
            activity.findViewById<AppCompatImageView>(R.id.iv_cancel_voice).visibility =
                View.INVISIBLE
            activity.findViewById<AppCompatTextView>(R.id.tv_cancel_voice).visibility =
                View.INVISIBLE
            activity.findViewById<AppCompatImageView>(R.id.iv_refuse_voice).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatTextView>(R.id.tv_refuse_voice).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatImageView>(R.id.iv_answer_voice).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatTextView>(R.id.tv_answer_voice).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatImageView>(R.id.iv_microphone_voice).visibility =
                View.GONE
            activity.findViewById<AppCompatTextView>(R.id.tv_microphone_voice).visibility =
                View.GONE
            activity.findViewById<AppCompatImageView>(R.id.iv_speaker_voice).visibility =
                View.GONE
            activity.findViewById<AppCompatTextView>(R.id.tv_speaker_voice).visibility =
                View.GONE
        }
    }

}
