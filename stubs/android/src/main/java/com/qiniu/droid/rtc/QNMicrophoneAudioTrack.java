// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

/** A microphone track: keeps its mute state; no microphone is opened. */
public class QNMicrophoneAudioTrack extends QNLocalTrack {
    final QNMicrophoneAudioTrackConfig config;
    boolean muted;
    private QNMicrophoneEventListener microphoneEventListener;

    QNMicrophoneAudioTrack(QNMicrophoneAudioTrackConfig config) {
        super(config.tag);
        this.config = config;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setMicrophoneEventListener(QNMicrophoneEventListener listener) {
        microphoneEventListener = listener;
    }

    public void destroy() {
        microphoneEventListener = null;
        destroyed = true;
    }
}
