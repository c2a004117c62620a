/*
 * Builds the file names, local directories and download URLs for short videos and their
 * thumbnails, on both the sending and receiving side. Each directory getter creates its folder
 * before returning the path, so callers can write into it straight away. A video's file name
 * carries its duration, its pixel size and its md5, and the thumbnail name is derived from that
 * video name.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageHelper;
import com.selsatec.epc.common.file.FileHelper;

/**
 * 短视频消息处理辅助类. (收发通用)
 */
public class ReceivedShortVideoHelper {
    /**
     * Keeps the video name's stem and gives it a .jpg ending, so a video and its thumbnail can be
     * matched by name.
     */
    public static String constructShortVideoThumbName_localSaved(String fileNameUsedMd5) {
        return FileHelper.getFileNameWithoutExt(fileNameUsedMd5) + ".jpg";
    }

    /**
     * 构造短视频的文件名。
     *
     * @param duration 视频时长 (单位：毫秒)
     */
    public static String constructShortVideoFileName(long duration, String md5, int originVideoWidth, int originVideoHeight) {
        // A width or height of zero or less is written as (0_0); for example, 15000 ms, 720x1280
        // and md5 abc give 15000_(720_1280)_abc.mp4.
        String pix = "_(0_0)";
        if (originVideoWidth > 0 && originVideoHeight > 0) {
            pix = "_(" + originVideoWidth + "_" + originVideoHeight + ")";
        }
        return duration + pix + "_" + md5 + ".mp4";
    }

    // 短视频文件保存路径前缀
    private final static String SHORTVIDEO_FILE_SAVE_PREFIX = "/rainbowchatx_pro/shortvideo";

    public static String getReceivedShortVideoSavedDirHasSlash() {
        return getReceivedShortVideoSavedDir() + "/";
    }

    /**
     * The directory is created, or confirmed to exist, on every call, so this call has a
     * filesystem side effect.
     */
    public static String getReceivedShortVideoSavedDir() {
        String shortVideoFileSaveDir = PathUtils.getExternalAppFilesPath() + SHORTVIDEO_FILE_SAVE_PREFIX;
        FileUtils.createOrExistsDir(shortVideoFileSaveDir);
        return shortVideoFileSaveDir;
    }

    //存储短视频贴图的缓存目录后缀
    private static String RECEIVED_SHORTVIDEO_THUMB_SAVE_PATH = "/rainbowchatx_pro/img/";


    /**
     * The finished thumbnail goes in the same directory that sent pictures use.
     */
    public static String getReceivedShortVideoPreviewSavedDirHasSlash() {
        String previewSavedDir = SendImageHelper.getSendPicSavedDir() + "/";
        FileUtils.createOrExistsDir(previewSavedDir);
        return previewSavedDir;
    }

    /**
     * A scratch location under the external cache path, used before the thumbnail is compressed
     * and moved.
     */
    public static String getReceivedShortVideoPreviewSavedDirHasSlashCache() {
        String previewSavedDir = PathUtils.getExternalAppCachePath() + RECEIVED_SHORTVIDEO_THUMB_SAVE_PATH;
        FileUtils.createOrExistsDir(previewSavedDir);
        return previewSavedDir;
    }

    /**
     * The name is appended without URL encoding.
     */
    public static String getShortVideoDownloadURL(String fileName) {
        return "https://media-cdn.example/video/" + fileName;
    }

    public static String getShortVideoThumbDownloadURL(String fileName) {
        return "https://media-cdn.example/video_image/" + fileName;
    }

    /**
     * The md5 served the old download servlet; the CDN finds the object by its name alone.
     */
    public static String getShortVideoDownloadURL(String fileName, String fileMd5) {
        return getShortVideoDownloadURL(fileName);
    }

    public static String getShortVideoThumbDownloadURL(String fileName, String fileMd5) {
        return getShortVideoThumbDownloadURL(fileName);
    }
}
