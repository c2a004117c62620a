// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

public class QNCameraVideoTrackConfig {
    final String tag;
    QNVideoCaptureConfigPreset captureConfig = QNVideoCaptureConfigPreset.CAPTURE_640x480;
    QNVideoEncoderConfig encoderConfig;
    QNCameraFacing cameraFacing = QNCameraFacing.FRONT;
    boolean multiProfileEnabled;

    public QNCameraVideoTrackConfig(String tag) {
        this.tag = tag;
    }

    public QNCameraVideoTrackConfig setVideoCaptureConfig(QNVideoCaptureConfigPreset preset) {
        captureConfig = preset;
        return this;
    }

    public QNCameraVideoTrackConfig setVideoEncoderConfig(QNVideoEncoderConfig config) {
        encoderConfig = config;
        return this;
    }

    public QNCameraVideoTrackConfig setCameraFacing(QNCameraFacing facing) {
        cameraFacing = facing;
        return this;
    }

    public QNCameraVideoTrackConfig setMultiProfileEnabled(boolean enabled) {
        multiProfileEnabled = enabled;
        return this;
    }
}
