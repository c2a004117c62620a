// Stand-in for the Qiniu storage SDK 8.x (com.qiniu.android), written from the project's callers:
// asked while the file is sent whether the upload should stop.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
