// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

/** State of a cross-room media relay; no relay is made here, so it is only a type. */
public enum QNMediaRelayState {
}
