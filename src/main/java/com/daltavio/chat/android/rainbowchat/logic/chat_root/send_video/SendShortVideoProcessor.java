/*
 * Checks a picked video, then in a background task hashes it, grabs its first frame, copies it
 * into the short-video directory under a name built from duration, size and md5, and saves a
 * compressed thumbnail. Once that finishes, doSendLogic stores an outgoing message entity and
 * passes the upload to SendShortVideoHelper. It hands over an observer that sends the chat message
 * when notified. Call doSendImpl after constructing. The background task rewrites width, height,
 * originalPath and fileNameUsedMd5, and the post-execute step then reads originalPath.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GMessageHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.selsatec.android.BitmapHelper;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.epc.common.util.CommonUtils;

import java.io.File;
import java.util.Objects;
import java.util.Observer;

import net.renvovan.mobileimsdk.protocal.Protocol;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SendShortVideoProcessor {
    private final AppCompatActivity activity;
    /**
     * Picks the chat type: 0 is friend chat and 1 is stranger chat, and doSendLogic routes any
     * other value to group chat.
     */
    private final int usedFor;
    private final String toId;
    private final String toName;
    //原始视频路径
    private String originalPath = "";
    private File uploadFile;
    /**
     * Zero means the caller did not know the size, and the first video frame then supplies it.
     */
    private int width;
    private int height;

    public SendShortVideoProcessor(AppCompatActivity activity, int usedFor, String toId, String toName, String originalPath, long originalDuration, int width, int height) {
        this.fileNameUsedMd5 = "";
        this.activity = activity;
        this.usedFor = usedFor;
        this.toId = toId;
        this.toName = toName;
        this.originalPath = originalPath;
        this.originalDuration = originalDuration;
        this.width = width;
        this.height = height;
    }

    /**
     * Set in the background task and used as the target video name.
     */
    private String fileNameUsedMd5 = "";

    public void doSendImpl() {
        // beforeSend has already shown a toast when it returns false.
        if (!beforeSend()) return;
        //开始在子线程中 计算md5 和 拷贝文件到目标目录
        final AppCompatActivity context = activity;
        new DataLoadingAsyncTask2<String, Integer, String>(context, "视频准备中，请稍候..") {
            @Override
            protected String doInBackground(String... strings) {
                try {
                    // If the hash or any later step throws, doInBackground returns null and the
                    // user sees the md5 failure toast.
                    String md5 = AppConfigKt.getFileMD5(originalPath);
                    //获取视频的一帧作为图片
                    Bitmap firstFrameForVideo = AppConfigKt.getFirstFrameForVideo(originalPath);
                    // The frame size is used only when both dimensions are zero; one nonzero value
                    // leaves both unchanged.
                    if (firstFrameForVideo != null && width == 0 && height == 0) {
                        width = firstFrameForVideo.getWidth();
                        height = firstFrameForVideo.getHeight();
                    }
                    //md5加上尺寸
                    fileNameUsedMd5 = ReceivedShortVideoHelper.constructShortVideoFileName(originalDuration, md5, width, height);
                    uploadFile = new File(originalPath);
                    //目标文件对象
                    File targetFile = new File(ReceivedShortVideoHelper.getReceivedShortVideoSavedDirHasSlash() + fileNameUsedMd5);
                    //判断源文件是否就是已存在且长度一致的目标文件
                    boolean needCopy = !Objects.equals(originalPath, targetFile.getAbsolutePath()) || !FileUtils.isFileExists(targetFile) || targetFile.length() != uploadFile.length();
                    //不是同一个完整文件时才执行拷贝
                    if (needCopy) {
                        boolean copyResult = FileUtils.copy(uploadFile, targetFile);
                        if (copyResult) {
                            // If the copy fails, originalPath stays on the source file, which is
                            // then the one uploaded.
                            originalPath = targetFile.getAbsolutePath();
                        }
                    }
                    //获取预览图
                    if (firstFrameForVideo != null) {
                        String imageLocalSavedName = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(fileNameUsedMd5);
                        File previewFile = new File(ReceivedShortVideoHelper.getReceivedShortVideoPreviewSavedDirHasSlashCache() + imageLocalSavedName);
                        // The frame is first saved at quality 100 into the cache directory, and
                        // Luban then compresses that file.
                        boolean saved = BitmapHelper.saveBitmapToFile(firstFrameForVideo, 100, previewFile);
                        if (saved) {
                            // Luban runs its compression asynchronously, so the thumbnail may land
                            // in its final directory after this method has returned the md5.
                            Luban.with(activity)
                                    .load(previewFile)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(int index, File compressFile) {
                                            // The final thumbnail name matches the one
                                            // constructShortVideoThumbName_localSaved gives for
                                            // this video.
                                            FileUtils.move(compressFile, new File(ReceivedShortVideoHelper.getReceivedShortVideoPreviewSavedDirHasSlash() + imageLocalSavedName));
                                        }

                                        @Override
                                        public void onError(int index, Throwable e) {
                                            //压缩失败，直接使用未压缩的预览图
                                            FileUtils.move(previewFile, new File(ReceivedShortVideoHelper.getReceivedShortVideoPreviewSavedDirHasSlash() + imageLocalSavedName));
                                        }
                                    }).launch();
                        }
                    }
                    // A non-null md5 is what signals success to onPostExecuteImpl.
                    return md5;
                } catch (Exception e) {
                    LogUtils.w(e);
                }
                return null;
            }

            @Override
            protected void onPostExecuteImpl(Object result) {
                if (result instanceof String) {
                    String realFileHashMd5 = (String) result;
                    // originalPath now points at the copied file when the copy succeeded.
                    SendShortVideoProcessor.doSendLogic(activity, toId, toName, usedFor, originalPath, realFileHashMd5);
                } else {
                    AppConfigKt.showErrorToast("短视频的MD5码计算失败，发送已被取消！");
                }
            }
        }.execute();
    }

    /**
     * @param usedFor      0：好友聊天，1：陌生人聊天，其它：群聊
     * @param realFilePath 视频文件路径
     * @param md5          视频文件的MD5码
     */
    public static void doSendLogic(AppCompatActivity activity, String toId, String toName, int usedFor, String realFilePath, String md5) {
        final File originalFile = new File(realFilePath);
        // The name and length come from the file actually sent, so after a successful copy the
        // name is the duration_(w_h)_md5.mp4 form.
        final String fileName = originalFile.getName();
        final long fileLength = originalFile.length();
        // The same fingerprint goes into the stored outgoing entity and into the sent message,
        // linking the two.
        final String fingerPrintOfShortVideo = Protocol.genFingerPrint();
        final FileMeta fileMetaForUploaded = new FileMeta(fileName, md5, fileLength, realFilePath);
        // Values 0 and 1 pick the friend and stranger stores, and any other value falls through to
        // the group store.
        Message p_OUTGOING = usedFor == 0 ?
                ChatDataHelper.addChatMessageData_outgoing(activity, toId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMetaForUploaded, fingerPrintOfShortVideo))
                :
                usedFor == 1 ?
                        TChatDataHelper.addChatMessageData_outgoing(activity, toId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMetaForUploaded, fingerPrintOfShortVideo))
                        :
                        GChatDataHelper.addChatMessageData_outgoing(activity, toId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMetaForUploaded, fingerPrintOfShortVideo));
        Observer observer = (observable, o) -> {
            // The sent FileMeta carries a null path, while the locally stored one keeps
            // realFilePath.
            FileMeta fileMeta = new FileMeta(fileName, md5, fileLength, null);
            // The switch handles only 0, 1 and 2.
            switch (usedFor) {
                case 0:
                    MessageHelper.sendShortVideoMessageAsync(activity, toId, fileMeta, fingerPrintOfShortVideo, null);
                    break;
                case 1:
                    TMessageHelper.sendShortVideoMessageAsync(activity, toId, toName, fileMeta, fingerPrintOfShortVideo, null);
                    break;
                case 2:
                    GMessageHelper.sendShortVideoMessageAsync(activity, toId, fileMeta, fingerPrintOfShortVideo, null);
                    break;
            }
        };
        // The observer is handed to the upload helper along with the stored message entity.
        SendShortVideoHelper.Companion.getInstance().processShortVideoUpload(activity, fileName, realFilePath, md5, fileLength, p_OUTGOING, observer);
    }

    //原始视频时长
    private final long originalDuration;

    /**
     * 发送前置检查
     */
    public boolean beforeSend() {
        // Any exception during the checks also cancels the send and shows a generic failure toast.
        try {
            File videoFile = new File(originalPath);
            if (!videoFile.exists()) {
                LogUtils.w("【SendShortVideo】要发送的短视频文件" + originalPath + "不存在，本地发送没有继续！");
                AppConfigKt.showErrorToast("视频文件不存在，发送已被取消！");
                return false;
            }

            if (videoFile.isDirectory()) {
                LogUtils.w("【SendShortVideo】要发送的" + originalPath + "不是文件，本地发送没有继续！");
                AppConfigKt.showErrorToast("不是文件，发送已被取消！");
                return false;
            }

            //文件大小上限为100MB
            if (videoFile.length() > 104857600L || videoFile.length() <= 0) {
                LogUtils.w("【SendShortVideo】要发送的短视频文件" + originalPath + "大小非法，(MAX=104857600字节)，本地发送没有继续！");
                AppConfigKt.showErrorToast("文件过大，当前允许最大发送" + CommonUtils.getConvenientFileSize(104857600.0, 0) + "的短视频，本次发送已取消！");
                return false;
            }

            //检查视频时长
            if (originalDuration / 1000 < 1) {
                LogUtils.w("【SendShortVideo】要发送的短视频文件" + originalPath + "时长太短duration=" + originalDuration + "毫秒(MIN=1秒)，本地发送没有继续！");
                AppConfigKt.showErrorToast("视频时间太短，发送已被取消！");
                return false;
            }
        } catch (Exception e) {
            LogUtils.e("【SendShortVideo】短视频文件发送前的检查过程中出错了！", e);
            AppConfigKt.showErrorToast("短视频文件发送失败，请重试！");
            return false;
        }
        return true;
    }

}
