// Stand-in for the Qiniu storage SDK 8.x (com.qiniu.android), written from the project's callers:
// upload settings built with Configuration.Builder and given to UploadManager.
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public class Configuration {
    public static final int RESUME_UPLOAD_VERSION_V1 = 0;
    public static final int RESUME_UPLOAD_VERSION_V2 = 1;

    public final int connectTimeout;
    public final int responseTimeout;
    public final boolean useHttps;
    public final boolean useConcurrentResumeUpload;
    public final int resumeUploadVersion;
    public final int concurrentTaskCount;
    public final Recorder recorder;
    public final Zone zone;

    private Configuration(Builder b) {
        connectTimeout = b.connectTimeout;
        responseTimeout = b.responseTimeout;
        useHttps = b.useHttps;
        useConcurrentResumeUpload = b.useConcurrentResumeUpload;
        resumeUploadVersion = b.resumeUploadVersion;
        concurrentTaskCount = b.concurrentTaskCount;
        recorder = b.recorder;
        zone = b.zone;
    }

    /**
     * Of these settings, the UploadManager in this stub reads only the two timeouts and
     * concurrentTaskCount. The useHttps, zone, recorder and resume-upload settings have no effect
     * here, whereas the Qiniu SDK uses them to pick the upload host and scheme and to resume
     * interrupted uploads.
     */
    public static class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 10;
        private boolean useHttps = true;
        private boolean useConcurrentResumeUpload = false;
        private int resumeUploadVersion = RESUME_UPLOAD_VERSION_V1;
        private int concurrentTaskCount = 1;
        private Recorder recorder;
        private Zone zone;

        /** Seconds. */
        public Builder connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        /** Seconds. */
        public Builder responseTimeout(int timeout) {
            responseTimeout = timeout;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean use) {
            useConcurrentResumeUpload = use;
            return this;
        }

        public Builder resumeUploadVersion(int version) {
            resumeUploadVersion = version;
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            concurrentTaskCount = count;
            return this;
        }

        public Builder recorder(Recorder recorder) {
            this.recorder = recorder;
            return this;
        }

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
