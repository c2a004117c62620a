// Stand-in for WebRTC's org.webrtc.Size, written from the project's callers (Qiniu RTC stand-in):
// only used as a type argument of QNCameraEventListener.onCameraOpened.
package org.webrtc;

public class Size {
}
