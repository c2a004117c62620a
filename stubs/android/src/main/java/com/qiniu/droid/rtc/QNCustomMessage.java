// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

/** A message one client of a room sent to the others with QNRTCClient.sendMessage. */
public class QNCustomMessage {
    private final String id;
    private final String content;

    QNCustomMessage(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
