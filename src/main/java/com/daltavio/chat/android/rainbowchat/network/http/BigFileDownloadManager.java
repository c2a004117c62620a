/*
 * Tracks one large file download at a time, keyed by its md5, and relays its lifecycle to a single
 * optional observer. startTask cancels any current task, stores the file's details and builds a
 * task whose callbacks update a status string and forward each event with the md5. If the
 * downloaded size already equals the total, it forces completion instead of downloading. pauseTask
 * drops only the task, while cancelTask also wipes the file details. isDownloading, isPause and
 * isCurrentFile report which file is active and in what state.
 */
package com.daltavio.chat.android.rainbowchat.network.http;

import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file.ReceivedFileHelper;

import java.util.Objects;

public class BigFileDownloadManager {
    public static final String FILE_DOWNLOADING = "FILE_DOWNLOADING";
    public static final String FILE_COMPLETE = "FILE_COMPLETE";
    public static final String FILE_NOT_COMPLETE = "FILE_NOT_COMPLETE";
    public static final String FILE_DOWNLOAD_PAUSE = "FILE_DOWNLOAD_PAUSE";

    private String fileMd5;
    private String fileDir;
    private String fileName;
    private long fileLength;
    private BigFileDownloadObserver downloadObserver = null;

    /**
     * Null until a task is started or cancelled, then one of the four FILE_ constants.
     */
    private String fileStatus = null;

    private HttpBigFileDownloadHelper.DownloadAsyncRoot downloadTask = null;


    /**
     * Leaves the observer in place, so one observer can serve successive downloads.
     */
    public void clear(){
        downloadTask = null;
        fileName = null;
        fileDir = null;
        fileMd5 = null;
        fileLength = 0L;
        fileStatus = null;
    }

    public void startTask(String fileMd5, long completeSize, String fileDir, String fileName, long totalSize) {
        // When a task exists, cancelTask runs clear() before notifying. The onCancel here still
        // receives the previous file's md5.
        cancelTask(true);

        this.fileMd5 = fileMd5;
        this.fileDir = fileDir;
        this.fileName = fileName;
        this.fileLength = totalSize;
        String requestUrl = ReceivedFileHelper.getBigFileDownloadURL(this.fileName);

        downloadTask = new HttpBigFileDownloadHelper.DownloadAsyncRoot(requestUrl, this.fileDir, this.fileLength) {

            // Starts at -1 so the first report, even 0, always passes the change check.
            private int oldProgress = -1;

            @Override
            protected void onPreExecute() {
                oldProgress = -1;
                fileStatus = FILE_DOWNLOADING;
                if (downloadObserver != null) {
                    downloadObserver.onPreExecute(BigFileDownloadManager.this.fileMd5);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Forwards only when the first value changes. If progress 42 is reported three
                // times in a row, the observer hears it once.
                if(values[0] != oldProgress) {
                    if (downloadObserver != null) {
                        downloadObserver.onProgressUpdate(BigFileDownloadManager.this.fileMd5, values);
                    }
                    oldProgress = values[0];
                }
            }

            @Override
            protected void onPostExecute_onException(Exception e) {
                // An error is handled as a pause. The task is dropped and onPause fires before
                // onPostExecute_onException, and the file details stay set so isCurrentFile still
                // matches this file.
                pauseTask();
                if (downloadObserver != null) {
                    downloadObserver.onPostExecute_onException(BigFileDownloadManager.this.fileMd5, e);
                }
            }

            @Override
            protected void onPostExecute_onSuccess(String filePath) {
                fileStatus = FILE_COMPLETE;
                if (downloadObserver != null) {
                    downloadObserver.onPostExecute_onSuccess(BigFileDownloadManager.this.fileMd5, filePath);
                }
            }
        };

        // 已下载的大小等于文件总大小时直接标记完成，否则开始下载
        if (completeSize == totalSize) {
            // For example, completeSize 5000 with totalSize 5000 takes this branch, and execute()
            // is never called.
            downloadTask.forceComplete();
        } else {
            downloadTask.execute();
        }
    }


    public void cancelTask(boolean isCallback) {
        // Captured before clear() wipes fileMd5, so onCancel reports the file that was active. It
        // is null when nothing was started or the manager was already cleared.
        String cancelledMd5 = fileMd5;
        if(downloadTask != null) {
            // If cancel throws, clear() is skipped, but the status below is still set.
            try {
                downloadTask.cancel(true);
                clear();
            } catch (Exception ignored) {}
        }
        // Set even when no task exists. Because startTask calls this with true, onCancel fires on
        // every start, with null on the very first one.
        fileStatus = FILE_NOT_COMPLETE;
        if (isCallback && downloadObserver != null) {
            downloadObserver.onCancel(cancelledMd5);
        }
    }

    public void pauseTask() {
        if(downloadTask != null) {
            try {
                downloadTask.cancel(true);
                // Unlike cancelTask, only the task reference is dropped. fileMd5 and the other
                // details remain, so isCurrentFile still identifies the paused file and onPause
                // gets its md5.
                downloadTask = null;
            } catch (Exception ignored) {}
        }
        fileStatus = FILE_DOWNLOAD_PAUSE;
        if (downloadObserver != null) {
            downloadObserver.onPause(fileMd5);
        }
    }

    public boolean isDownloading() {
        // Objects.equals copes with the null status before any task starts and returns false.
        return Objects.equals(this.fileStatus, FILE_DOWNLOADING);
    }

    public boolean isPause() {
        return Objects.equals(this.fileStatus, FILE_DOWNLOAD_PAUSE);
    }

    public String getFileStatus() {
        return fileStatus;
    }

    public boolean isCurrentFile(String fileMd5) {
        // The case-insensitive match lets "AB12" and "ab12" compare equal. It returns false
        // whenever no file is set.
        return this.fileMd5 != null && this.fileMd5.equalsIgnoreCase(fileMd5);
    }

    public abstract static class BigFileDownloadObserver {

        protected abstract void onPreExecute(String fileMd5);
        protected abstract void onProgressUpdate(String fileMd5, Integer... values);
        protected abstract void onPostExecute_onException(String fileMd5, Exception e);
        protected abstract void onPostExecute_onSuccess(String fileMd5, String savePath);
        protected abstract void onPause(String fileMd5);
        protected abstract void onCancel(String fileMd5);
    }

    public void setDownloadObserver(BigFileDownloadObserver downloadObserver) {
        // Callbacks read this field each time they fire, so replacing it or setting null also
        // affects events from a task already running.
        this.downloadObserver = downloadObserver;
    }
}
