// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

public class QNMicrophoneAudioTrackConfig {
    final String tag;
    QNAudioQualityPreset audioQuality = QNAudioQualityPreset.STANDARD;

    public QNMicrophoneAudioTrackConfig(String tag) {
        this.tag = tag;
    }

    public QNMicrophoneAudioTrackConfig setAudioQuality(QNAudioQualityPreset quality) {
        audioQuality = quality;
        return this;
    }
}
