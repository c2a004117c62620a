// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

/** A track that another client of the room published: it mirrors that client's local track. */
public class QNRemoteTrack {
    final String userID;
    final QNLocalTrack source;

    QNRemoteTrack(String userID, QNLocalTrack source) {
        this.userID = userID;
        this.source = source;
    }

    static QNRemoteTrack of(String userID, QNLocalTrack source) {
        if (source instanceof QNCameraVideoTrack) {
            return new QNRemoteVideoTrack(userID, source);
        }
        return new QNRemoteAudioTrack(userID, source);
    }
}
