// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

/** Why a connection was lost; this stand-in never loses one, so it is only a type. */
public class QNConnectionDisconnectedInfo {
}
