// Stand-in for the Qiniu storage SDK 8.x (com.qiniu.android), written from the project's callers:
// called on the main thread with the part of the file sent so far (0..1).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
