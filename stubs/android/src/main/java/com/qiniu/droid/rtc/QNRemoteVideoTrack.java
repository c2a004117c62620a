// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

public class QNRemoteVideoTrack extends QNRemoteTrack {
    QNSurfaceView view;

    QNRemoteVideoTrack(String userID, QNLocalTrack source) {
        super(userID, source);
    }

    /** Binds the view the remote video is shown on; no frames are drawn. */
    public void play(QNSurfaceView view) {
        this.view = view;
    }
}
