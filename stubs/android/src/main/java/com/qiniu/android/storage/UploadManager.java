// Stand-in for the Qiniu storage SDK 8.x (com.qiniu.android), written from the project's callers.
// put() really uploads: it POSTs the file as multipart/form-data (fields "token", "key", the
// optional params, and the "file" part) to the upload host named by the system property
// "qiniu.upload.url", reports progress while the file is sent and completes with the HTTP status
// and the JSON answer ({"key":..., "hash":...}); both callbacks run on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class UploadManager {
    public static final String DEFAULT_UPLOAD_URL = "https://upload.qiniup.example:8080/upload";

    private final OkHttpClient client;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration configuration) {
        client = new OkHttpClient.Builder()
                .connectTimeout(configuration.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(configuration.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(configuration.responseTimeout, TimeUnit.SECONDS)
                .build();
        // Here concurrentTaskCount sizes the pool that runs whole uploads, one file per thread. In
        // the Qiniu SDK it is the number of blocks of one file sent at once during a concurrent
        // resumable upload.
        executor = Executors.newFixedThreadPool(Math.max(1, configuration.concurrentTaskCount));
    }

    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, final UploadOptions options) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(filePath, key, token, completionHandler, options);
            }
        });
    }

    private void upload(String filePath, final String key, String token,
                        UpCompletionHandler completionHandler, UploadOptions options) {
        File file = new File(filePath);
        if (!file.isFile()) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.FileError, "file not found: " + filePath), null);
            return;
        }
        String mimeType = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        UpProgressHandler progressHandler = options != null ? options.progressHandler : null;
        UpCancellationSignal cancellationSignal = options != null ? options.cancellationSignal : null;

        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        form.addFormDataPart("token", token);
        if (key != null)
            form.addFormDataPart("key", key);
        // Only the params go into the form. The stub ignores options.checkCrc, whereas the Qiniu
        // SDK then adds the file's CRC32 to the form for the server to check.
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> e : options.params.entrySet())
                form.addFormDataPart(e.getKey(), e.getValue());
        }
        form.addFormDataPart("file", file.getName(),
                new FileBody(file, MediaType.parse(mimeType), key, progressHandler, cancellationSignal));

        // The host comes from the system property or the fixed default, never from the
        // Configuration's zone or useHttps, and every file goes up in one multipart form post. The
        // Qiniu SDK picks its hosts from the zone and sends large files as resumable block
        // uploads.
        Request request = new Request.Builder()
                .url(System.getProperty("qiniu.upload.url", DEFAULT_UPLOAD_URL))
                .post(form.build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            JSONObject json = null;
            try {
                json = new JSONObject(body);
            } catch (Exception ignored) {
            }
            String error = null;
            if (response.code() != 200)
                error = json != null && json.has("error") ? json.optString("error") : response.message();
            complete(completionHandler, key, new ResponseInfo(response.code(), error), json);
        } catch (IOException e) {
            int code = cancellationSignal != null && cancellationSignal.isCancelled()
                    ? ResponseInfo.Cancelled : ResponseInfo.NetworkError;
            complete(completionHandler, key, new ResponseInfo(code, e.toString()), null);
        }
    }

    private void complete(final UpCompletionHandler completionHandler, final String key,
                          final ResponseInfo info, final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                completionHandler.complete(key, info, response);
            }
        });
    }

    /** The file part; reports the share written so far and stops when the upload is cancelled. */
    private class FileBody extends RequestBody {
        private final File file;
        private final MediaType mediaType;
        private final String key;
        private final UpProgressHandler progressHandler;
        private final UpCancellationSignal cancellationSignal;

        FileBody(File file, MediaType mediaType, String key,
                 UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
            this.file = file;
            this.mediaType = mediaType;
            this.key = key;
            this.progressHandler = progressHandler;
            this.cancellationSignal = cancellationSignal;
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            int reported = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancellationSignal != null && cancellationSignal.isCancelled())
                        throw new IOException("cancelled by user");
                    sink.write(buffer, 0, n);
                    sent += n;
                    final double percent = total == 0 ? 1.0 : (double) sent / total;
                    if (progressHandler != null && (int) (percent * 100) != reported) {
                        reported = (int) (percent * 100);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressHandler.progress(key, percent);
                            }
                        });
                    }
                }
            }
        }
    }
}
