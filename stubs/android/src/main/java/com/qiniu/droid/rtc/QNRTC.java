// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers. The real SDK ships a native media engine that cannot be had here, so this
// one moves no audio or video: it keeps the room logic only. A client joins the room named by its
// room token (see QNRTCClient.join), and the clients of one process that join the same room see
// each other through a static room registry: they are told of joins, leaves, published and
// unpublished tracks, subscriptions and custom messages. Local tracks keep their state (capture,
// mute, camera facing, the view they play on) and remote tracks mirror the publisher's tracks.
// All listener callbacks run on the main thread.
package com.qiniu.droid.rtc;

import android.content.Context;

public class QNRTC {
    static Context sContext;
    static QNRTCEventListener sEventListener;

    public static void init(Context context, QNRTCEventListener listener) {
        sContext = context.getApplicationContext();
        sEventListener = listener;
    }

    public static void deinit() {
        sContext = null;
        sEventListener = null;
    }

    public static QNRTCClient createClient(QNClientEventListener listener) {
        return new QNRTCClient(listener);
    }

    public static QNCameraVideoTrack createCameraVideoTrack(QNCameraVideoTrackConfig config) {
        return new QNCameraVideoTrack(config);
    }

    public static QNMicrophoneAudioTrack createMicrophoneAudioTrack(QNMicrophoneAudioTrackConfig config) {
        return new QNMicrophoneAudioTrack(config);
    }
}
