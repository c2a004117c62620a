// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

import org.webrtc.Size;

import java.util.List;

/** Told of the camera track's capture; with no camera device only start and stop are reported. */
public interface QNCameraEventListener {
    /** Returns the indexes of the chosen size and frame rate, -1 for the default. */
    int[] onCameraOpened(List<Size> sizes, List<Integer> fpsRanges);

    void onCaptureStarted();

    void onCaptureStopped();

    default void onError(int errorCode, String errorMessage) {
    }

    default void onCameraError(int errorCode, String errorMessage) {
    }

    default void onPushImageError(int errorCode, String errorMessage) {
    }
}
