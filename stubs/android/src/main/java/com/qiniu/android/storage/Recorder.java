// Stand-in for the Qiniu storage SDK 8.x (com.qiniu.android), written from the project's callers:
// where upload progress records are kept (only passed to Configuration.Builder.recorder).
package com.qiniu.android.storage;

public interface Recorder {
}
