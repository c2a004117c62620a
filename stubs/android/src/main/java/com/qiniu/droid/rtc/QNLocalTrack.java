// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

import java.util.concurrent.atomic.AtomicInteger;

/** A track made on this device; a client publishes it to its room. */
public abstract class QNLocalTrack {
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    final String trackID = "track-" + sNextId.getAndIncrement();
    final String tag;
    boolean destroyed;

    QNLocalTrack(String tag) {
        this.tag = tag;
    }
}
