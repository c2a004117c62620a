// Stand-in for the Qiniu storage SDK 8.x (com.qiniu.android), written from the project's callers:
// a Recorder kept in a directory, which it creates.
package com.qiniu.android.storage;

import java.io.File;

public class FileRecorder implements Recorder {
    public final String directory;

    public FileRecorder(String directory) {
        this.directory = directory;
        new File(directory).mkdirs();
    }
}
