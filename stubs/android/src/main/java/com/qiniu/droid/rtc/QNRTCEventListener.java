// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

import com.qiniu.droid.rtc.model.QNAudioDevice;

/** Told when the audio route changes; with no audio device here it is only kept. */
public interface QNRTCEventListener {
    void onAudioRouteChanged(QNAudioDevice device);
}
