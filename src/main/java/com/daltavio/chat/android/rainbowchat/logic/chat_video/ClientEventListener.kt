/*
 * Reacts to RTC client events on behalf of ChatCallActivity, reading and writing its fields
 * isVideo, isAnswer, isFirstJoin and mFirstRemoteUserID. Once the connection reaches CONNECTED,
 * the local tracks are published. The first remote join marks the call answered, cancels the
 * timeout, rearranges the views and starts the activity's interval. Tracks are subscribed from
 * only one remote publisher at a time, and that user's first video track is played in the remote
 * view. Custom messages end the call or show and hide the remote view.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.utils.showToast
import com.qiniu.droid.rtc.QNClientEventListener
import com.qiniu.droid.rtc.QNConnectionDisconnectedInfo
import com.qiniu.droid.rtc.QNConnectionState
import com.qiniu.droid.rtc.QNCustomMessage
import com.qiniu.droid.rtc.QNMediaRelayState
import com.qiniu.droid.rtc.QNRemoteAudioTrack
import com.qiniu.droid.rtc.QNRemoteTrack
import com.qiniu.droid.rtc.QNRemoteVideoTrack
import com.qiniu.droid.rtc.QNSurfaceView

/**
 * 互动直播重要的监听事件实现
 */
internal class ClientEventListener(private val activity: ChatCallActivity) :
    QNClientEventListener {
    var number: Int = 0

    /*
     * 当前连接状态回调
     * @param state 当前连接状态
     * @param info  断开连接信息 (state != DISCONNECTED 时为 null)
     */
    override fun onConnectionStateChanged(
        state: QNConnectionState,
        info: QNConnectionDisconnectedInfo?
    ) {
        // Other states, including reconnecting and disconnected, publish nothing here.
        if (state == QNConnectionState.CONNECTED) {
            // Video calls publish camera and microphone tracks, while audio-only calls publish
            // just the microphone with a separate callback; mClient must be non-null at this point
            // or the !! throws.
            if (activity.isVideo) activity.mClient!!.publish(
                ChatCallPublishCallback(), activity.mCameraVideoTrack, activity.mMicrophoneAudioTrack
            ) else activity.mClient!!.publish(
                ChatCallPublishCallbackAlt(), activity.mMicrophoneAudioTrack
            )
        }
    }

    /*
     * 用户加入房间回调
     *
     * @param remoteUserID 用户 ID
     * @param userData     用户数据 (setClientAttributes() 设置的 userdata)
     */
    override fun onUserJoined(remoteUserID: String, userData: String) {
        LogUtils.d(remoteUserID, userData, "用户加入房间")
        //接通
        activity.isAnswer = true
        // isFirstJoin makes the answer handling run once, so a later join event does not relayout
        // the views or start the interval a second time.
        if (activity.isFirstJoin) {
            // Stops the pending timeout interval so the no-answer handling cannot fire after the
            // call is connected.
            activity.timeoutInterval?.cancel()
            activity.answerSuccess()//状态修改
            //修改视图
            if (activity.isVideo) {
                // Shrinks the local preview to a 135×240 dp window with end and top margins,
                // leaving the remote view as the main picture.
                val look = activity.findViewById<QNSurfaceView>(R.id.local_surface_view)
                val params = look.layoutParams as ConstraintLayout.LayoutParams
                params.width = SizeUtils.dp2px(135F)
                params.height = SizeUtils.dp2px(240F)
                params.marginEnd = SizeUtils.dp2px(10F)
                params.topMargin = SizeUtils.dp2px(110F)
                look.layoutParams = params
                val chatTitle = activity.findViewById<AppCompatTextView>(R.id.tv_title)
                chatTitle.visibility = View.INVISIBLE
                val chatTime = activity.findViewById<AppCompatTextView>(R.id.tv_time)
                chatTime.visibility = View.VISIBLE
            } else {
                val chatTitle = activity.findViewById<AppCompatTextView>(R.id.tv_title)
                chatTitle.visibility = View.VISIBLE
                val chatTime = activity.findViewById<AppCompatTextView>(R.id.tv_time)
                chatTime.visibility = View.GONE
            }
            // Starts the activity's interval with this listener passed to the subscribed action.
            activity.interval.subscribe(ChatCallUserJoinedAction(activity, this)).start()
            // Cleared only after the interval has started, so the next join event skips this whole
            // block.
            activity.isFirstJoin = false
        }
    }

    /*
     * 用户重连回调
     *
     * @param remoteUserID 用户 ID
     */
    override fun onUserReconnecting(remoteUserID: String) {
        LogUtils.d("~~~~", remoteUserID, "用户重连")
    }

    /*
     * 用户重连成功回调
     *
     * @param remoteUserID 用户 ID
     */
    override fun onUserReconnected(remoteUserID: String) {
        LogUtils.d(remoteUserID, "用户重连成功")
    }

    /*
     * 用户离开房间回调
     *
     * @param remoteUserID 用户 ID
     */
    override fun onUserLeft(remoteUserID: String) {
        LogUtils.d(remoteUserID, "用户离开了房间")
    }

    /*
     * 远端用户发布 track 回调
     *
     * @param remoteUserID 用户 ID
     * @param trackList    track 列表
     */
    override fun onUserPublished(remoteUserID: String, trackList: List<QNRemoteTrack>) {
        LogUtils.d(remoteUserID, "用户发布成功")
        var re=true
        // Accepts the publisher when no first remote user is recorded yet, or when it is that same
        // user. For example, with "a" recorded, a publish from "b" sets re to false, so its tracks
        // are not subscribed.
        if (activity.mFirstRemoteUserID != null) {
            if (remoteUserID==activity.mFirstRemoteUserID){
                re=true
            }else{
                re=false
            }
        }
        if (re){
            activity.mFirstRemoteUserID = remoteUserID
            activity.mClient?.subscribe(trackList)
        } else{
            LogUtils.d("已存在")
        }
    }

    /*
     * 远端用户取消发布 track 回调
     *
     * @param remoteUserID 用户 ID
     * @param trackList    track 列表
     */
    override fun onUserUnpublished(remoteUserID: String, trackList: List<QNRemoteTrack>) {
        LogUtils.d(remoteUserID, "用户取消发布")
        // Clearing the recorded user lets the next publisher be accepted in onUserPublished.
        if (remoteUserID == activity.mFirstRemoteUserID) {
            activity.mFirstRemoteUserID = null
        }
    }

    /*
     * 订阅成功回调
     *
     * @param remoteUserID      自己订阅的用户 ID
     * @param remoteAudioTracks 订阅成功的远端音频 track
     * @param remoteVideoTracks 订阅成功的远端视频 track
     */
    override fun onSubscribed(
        remoteUserID: String,
        remoteAudioTracks: List<QNRemoteAudioTrack>,
        remoteVideoTracks: List<QNRemoteVideoTrack>
    ) {
        LogUtils.d(remoteUserID, "成功订阅")
        // Only the first remote video track is rendered; audio tracks need no view and play
        // without extra handling here.
        if (remoteVideoTracks.isNotEmpty()) {
            remoteVideoTracks[0].play(activity.findViewById<QNSurfaceView>(R.id.remote_surface_view))
        }
    }

    /**
     * 收到自定义消息回调
     *
     * @param message 接收到的自定义消
     */
    override fun onMessageReceived(message: QNCustomMessage) {
        // A null id or an id not listed below is ignored.
        val stateID: String? = message.id
        stateID?.let {
            when (it) {
                "USER_A_CANCEL" -> {
                    showToast("对方已挂断，通话结束")
                    activity.finish()
                }
                "USER_B_CANCEL" -> {
                    showToast("对方已挂断，通话结束")
                    activity.finish()
                }
                "OPEN_CAMERA" -> {
                    showToast("对方已打开摄像头")
                    // Changing alpha shows or hides the remote view without stopping track
                    // playback.
                    activity.findViewById<QNSurfaceView>(R.id.remote_surface_view).alpha = 1f
                }
                "CLOSE_CAMERA" -> {
                    showToast("对方已关闭摄像头")
                    activity.findViewById<QNSurfaceView>(R.id.remote_surface_view).alpha = 0f
                }
            }
        }
    }

    /**
     * 转推状态变更时的回调
     *
     * @param relayRoom 目标房间
     * @param state     转推状态  @see QNMediaRelayState
     */
    override fun onMediaRelayStateChanged(relayRoom: String, state: QNMediaRelayState) {

    }

}
