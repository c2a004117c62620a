// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

/** A camera track: keeps capture state, facing and the local view; no camera is opened. */
public class QNCameraVideoTrack extends QNLocalTrack {
    QNCameraFacing facing;
    boolean capturing;
    QNSurfaceView view;
    private QNCameraEventListener cameraEventListener;

    QNCameraVideoTrack(QNCameraVideoTrackConfig config) {
        super(config.tag);
        this.facing = config.cameraFacing;
    }

    public void play(QNSurfaceView view) {
        this.view = view;
    }

    public void setCameraEventListener(QNCameraEventListener listener) {
        cameraEventListener = listener;
    }

    public void startCapture() {
        if (destroyed || capturing) {
            return;
        }
        capturing = true;
        if (cameraEventListener != null) {
            cameraEventListener.onCaptureStarted();
        }
    }

    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (cameraEventListener != null) {
            cameraEventListener.onCaptureStopped();
        }
    }

    public void switchCamera(QNCameraSwitchResultCallback callback) {
        facing = facing == QNCameraFacing.FRONT ? QNCameraFacing.BACK : QNCameraFacing.FRONT;
        callback.onSwitched(facing == QNCameraFacing.FRONT);
    }

    public void destroy() {
        stopCapture();
        view = null;
        destroyed = true;
    }
}
