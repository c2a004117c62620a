// Stand-in for the Net library (com.drake.net) BaseRequest: holds one request's url, method,
// tag and download settings, and builds the okhttp Request. Only the members the app calls.
package com.drake.net.request;

import com.drake.net.NetConfig;
import com.drake.net.component.Progress;
import com.drake.net.convert.NetConverter;
import com.drake.net.interfaces.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest {

    protected String path = "";
    protected Method method = Method.GET;
    protected Object group;

    protected Request.Builder okHttpRequest = new Request.Builder();
    protected OkHttpClient okHttpClient = NetConfig.INSTANCE.getOkHttpClient();
    protected NetConverter converter = NetConfig.INSTANCE.getConverter();

    protected String downloadFileName;
    protected String downloadDir;
    protected boolean downloadMd5Verify = false;
    protected boolean downloadFileNameConflict = false;
    protected boolean downloadTempFile = false;
    protected final List<ProgressListener> downloadListeners = new ArrayList<>();

    public String getPath() { return path; }

    /** An absolute url, or a path resolved against NetConfig.host when the request is built. */
    public void setPath(String path) { this.path = path; }

    public Method getMethod() { return method; }

    public void setMethod(Method method) { this.method = method; }

    public Object getGroup() { return group; }

    public void setGroup(Object group) { this.group = group; }

    public void tag(Object tag) { okHttpRequest.tag(tag); }

    public Request.Builder getOkHttpRequest() { return okHttpRequest; }

    public OkHttpClient getOkHttpClient() { return okHttpClient; }

    public NetConverter getConverter() { return converter; }

    public void setDownloadFileName(String name) { this.downloadFileName = name; }

    public void setDownloadDir(String dir) { this.downloadDir = dir; }

    /** When true, an existing file whose md5 equals the response's Content-MD5 header is kept, not downloaded again. */
    public void setDownloadMd5Verify(boolean verify) { this.downloadMd5Verify = verify; }

    /** When true, an existing file of the same name is kept and the new one is named "name(1).ext". */
    public void setDownloadFileNameConflict(boolean rename) { this.downloadFileNameConflict = rename; }

    /** When true, the body goes to "name.net-download" first and is renamed when complete. */
    public void setDownloadTempFile(boolean temp) { this.downloadTempFile = temp; }

    public void addDownloadListener(ProgressListener listener) { downloadListeners.add(listener); }

    protected RequestBody getBody() { return null; }

    public Request buildRequest() {
        HttpUrl url = HttpUrl.parse(path);
        if (url == null) url = HttpUrl.get(NetConfig.INSTANCE.getHost()).resolve(path);
        if (url == null) throw new IllegalArgumentException("Bad url: " + NetConfig.INSTANCE.getHost() + path);
        RequestBody body = getBody();
        if (body == null && method == Method.POST) {
            body = RequestBody.create(new byte[0], null);
        }
        return okHttpRequest.url(url)
                .method(method.name(), body)
                .tag(BaseRequest.class, this)
                .build();
    }

    /** Writes a response body to the download file and reports the progress to the listeners. */
    public File download(Response response) throws IOException {
        String name = downloadFileName;
        // The name comes only from the url's last path segment in this stub, while the library can
        // also take it from a Content-Disposition header.
        if (name == null || name.isEmpty()) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() ? "download" : segments.get(segments.size() - 1);
            if (name.isEmpty()) name = "download";
        }
        File dir = downloadDir != null ? new File(downloadDir) : NetConfig.INSTANCE.getApp().getFilesDir();
        dir.mkdirs();
        File file = new File(dir, name);
        if (file.exists() && downloadMd5Verify) {
            String md5 = response.header("Content-MD5");
            if (md5 != null && md5.equalsIgnoreCase(md5(file))) {
                response.close();
                notifyListeners(new Progress(file.length(), file.length(), true));
                return file;
            }
        }
        if (file.exists() && downloadFileNameConflict) {
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name;
            String ext = dot > 0 ? name.substring(dot) : "";
            for (int i = 1; file.exists(); i++) file = new File(dir, base + "(" + i + ")" + ext);
        }
        File target = downloadTempFile ? new File(dir, file.getName() + ".net-download") : file;
        ResponseBody body = response.body();
        if (body == null) throw new IOException("Empty body: " + response.request().url());
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(target.toPath())) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                Progress p = new Progress(done, total, false);
                if (p.progress() != lastPercent) {
                    lastPercent = p.progress();
                    notifyListeners(p);
                }
            }
        }
        if (target != file && !target.renameTo(file)) throw new IOException("Cannot rename " + target + " to " + file);
        notifyListeners(new Progress(done, total, true));
        return file;
    }

    private void notifyListeners(Progress p) {
        for (ProgressListener l : downloadListeners) l.onProgress(p);
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) digest.update(buffer, 0, n);
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
