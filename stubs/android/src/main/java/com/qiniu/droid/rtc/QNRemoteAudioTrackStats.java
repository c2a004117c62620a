// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

/** Receive statistics of one subscribed remote audio track. */
public class QNRemoteAudioTrackStats {
    /** In kbps; 0 when nothing arrives. */
    public final int downlinkBitrate;

    QNRemoteAudioTrackStats(int downlinkBitrate) {
        this.downlinkBitrate = downlinkBitrate;
    }
}
