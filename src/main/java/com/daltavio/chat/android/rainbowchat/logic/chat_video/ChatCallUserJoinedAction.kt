package com.daltavio.chat.android.rainbowchat.logic.chat_video

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.LogUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.utils.ToolKits
import com.daltavio.chat.module_base.utils.showToast
import com.drake.net.time.Interval

internal class ChatCallUserJoinedAction(
    private val activity: ChatCallActivity,
    private val listener: ClientEventListener
) : (Interval, Long) -> Unit {
    override fun invoke(timer: Interval, l: Long) {
        // l is elapsed seconds, e.g. l=75 is shown as 01:15; hours appear only once l
        // reaches 3600.
        val timeStr = if (l >= 3600) "%02d:%02d:%02d".format(l / 3600, l % 3600 / 60, l % 60)
        else "%02d:%02d".format(l / 60, l % 60)
        val remoteTextViewId =
            if (activity.isVideo) R.id.tv_time else R.id.tv_tip
        activity.findViewById<AppCompatTextView>(remoteTextViewId).text = timeStr
        // Ends the call once remote audio has had no downlink bitrate for 10 checks
        if (activity.mClient != null) {
            val audio =
                activity.mClient!!.remoteAudioTrackStats
            if (audio != null) {
                for (entry in audio.entries) {
                    // A zero reading adds one to the shared count and a nonzero one resets it, so
                    // only an unbroken run of zero readings reaches 10.
                    if (entry.value.downlinkBitrate == 0) {
                        listener.number++
                        if (listener.number >= 10) {
                            LogUtils.d("~~~~~~~~~~~~~~", "掉线了，中断通话")
                            // The exception is reported only while the network is up; the call
                            // ends either way.
                            if (ToolKits.isNetworkAvailable(activity)) {
                                activity.voiceNetworkException()
                            }
                            // Stops the timer so this action does not run again after finish.
                            activity.interval.cancel()
                            showToast("网络异常，通话中断")
                            activity.finish()
                        }
                        continue
                    }
                    listener.number = 0
                }
            }
        }
    }
}
