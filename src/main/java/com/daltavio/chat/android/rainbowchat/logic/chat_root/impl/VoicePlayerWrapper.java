/*
 * Plays voice messages in the chat list and keeps the list's playing and download indicators in
 * step with playback. Subclasses store which message is currently playing, through the abstract
 * getter and setter. setPlayingStatus updates that message and can redraw the list through the
 * adapter, and clearPlayingStatus sets it back to null. playVoice reads the file name from that
 * current message, not from its argument, so the caller must set the playing status first. A
 * missing local file for a received message is downloaded and then played, and the message's
 * download status moves through 1, 2 and 3.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.impl;

import android.app.Activity;
import android.util.Log;

import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.AbstractChattingListAdapter;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceHelper;
import com.daltavio.chat.android.rainbowchat.utils.VoicePlayerEx;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.selsatec.android.HttpFileDownloadHelper;
import com.selsatec.android.VoicePlayer;

import java.io.File;

/**
 * 一个对"语音消息"播放逻辑的快捷封装类。
 * <br>
 * 播放逻辑（见 {@link #playVoice(Message, boolean)}）：
 * （1）如果语音文件在设备上已经存在，则直接播放；<br>
 * （2）否则从服务器上下载这个文件，下载成功后自动播放。
 */
public abstract class VoicePlayerWrapper{
    private final static String TAG = VoicePlayerWrapper.class.getSimpleName();

    private final Activity context;
    private final AbstractChattingListAdapter theChattingListAdapter;
    /**
     * One player per wrapper, so starting a new voice goes through the same player and the single
     * current-message slot.
     */
    private final VoicePlayer voicePlayer;

    public VoicePlayerWrapper(Activity context, AbstractChattingListAdapter theChattingListAdapter){
        this.context = context;
        this.theChattingListAdapter = theChattingListAdapter;
        this.voicePlayer = new VoicePlayerEx(context, true);
        // When playback ends, the playing message is cleared and the list is redrawn, so the row
        // drops its playing indicator.
        this.voicePlayer.setOnCompletionObserver((o, arg2)->{
            clearPlayingStatus(true);
        });
    }

    public void release(){
        this.voicePlayer.release();
    }

    /**
     * 判断当前item是否正在播放声音文件。
     *
     * @param currentCMEntity 此参数即为列表item的实体数据
     * @return
     */
    public boolean isEntityVoicePlaying(Message currentCMEntity) {
        // 判断依据：item的实体对象 == 当前正在播放声音的实体对象（比较的是对象引用）
        return getCurrentVoicePlayingCME() != null
                && getCurrentVoicePlayingCME() == currentCMEntity;
    }

    /**
     * 清除当前正在播放的状态。
     *
     * @param updateUI true表示需要同时更新UI，否则不更新
     */
    public void clearPlayingStatus(boolean updateUI) {
        // 清空playing状态，playing状态只有一个，所以此处不需要参数指定
        setPlayingStatus(null, updateUI);
    }

    /**
     * 设置“语音消息”更新为“播放中...”状态。
     *
     * @param entity
     * @param updateUI
     * @see #clearPlayingStatus(boolean)
     */
    public void setPlayingStatus(Message entity, boolean updateUI) {
        // The new message is stored before the redraw so the adapter reads the updated state while
        // rebuilding rows.
        setCurrentVoicePlayingCME(entity);

        // The download-success path passes false here because it redraws the list a few lines
        // later, after it sets the download status.
        if (updateUI) {
            // 强制刷新View显示
            theChattingListAdapter.notifyDataSetChangedNotSelectLastLine();
        }
    }

    /**
     * 播放当前正在播放项对应的声音文件：<br>
     * <br>
     * （1）如果设备上已存在此声音文件，则直接播放<br>
     * （2）如果不存在，则先去服务端将其下载到设备上并自动播放（发出的消息不下载）<br>
     *
     * @param entity
     * @param needDump 构造语音文件下载地址时使用的参数
     * @return true表示本地文件已直接开始播放
     */
    public boolean playVoice(Message entity, boolean needDump) {
        boolean success = false;
        // If no message is current, or its text is null, nothing is played or downloaded and the
        // result is false.
        if (getCurrentVoicePlayingCME() != null) {
            String localFileName = (getCurrentVoicePlayingCME().getText());
            if (localFileName != null) {
                // The message text is used as the file name, so text x.amr resolves to x.amr
                // inside the voice directory.
                String localPathWithExt = SendVoiceHelper
                        .getSendVoiceSavedDirHasSlash() + localFileName;
                File f = new File(localPathWithExt);
                if (f.exists()) {
                    // 文件已在本地存在，直接播放
                    try {
                        // If play throws, a toast is shown and success stays false; the playing
                        // message is left as it was.
                        this.voicePlayer.play(localPathWithExt);
                        success = true;
                    } catch (Exception e1) {
                        AppConfigKt.showErrorToast(R.string.chat_playvoice_play_faild);
                    }
                } else {
                    // 发出的消息不去服务端下载
                    if(entity.isOutgoing()) {
                        // A sent message whose local file is gone is never downloaded again; the
                        // call returns false at once.
                        AppConfigKt.showErrorToast(R.string.chat_playvoice_play_faild2);
                        return false;
                    }

                    // 否则文件不存在则需去自动下载 以便可以立即播放
                    new HttpFileDownloadHelper.DownloadAsyncRoot(
                            this.context,
                            SendVoiceHelper.getVoiceDownloadURL(localFileName, needDump),
                            SendVoiceHelper.getSendVoiceSavedDir()
                    ) {
                        @Override
                        protected void onPreExecute() {
                            // 下载状态：下载中
                            entity.getDownloadStatus().setStatus(1);
                            theChattingListAdapter.notifyDataSetChangedNotSelectLastLine();
                        }

                        @Override
                        protected void publishProgress(int progressOf100) {
                            // The progress value, out of 100 going by the parameter name, is
                            // stored on the message and the list is redrawn each time.
                            entity.getDownloadStatus().setProgress(progressOf100);
                            theChattingListAdapter.notifyDataSetChangedNotSelectLastLine();
                        }

                        @Override
                        protected void onPostExecute_onSuccess(String fileSavedPath) {
                            // 自动播放此文件
                            try {
                                // The path the helper reports is played, not a recomputed one. If
                                // play throws, the status update to 2 below is skipped and the
                                // download status stays at 1.
                                voicePlayer.play(fileSavedPath);

                                // 将当前项的状态改为“正在播放”
                                setPlayingStatus(entity, false);

                                // 下载状态：下载成功
                                entity.getDownloadStatus().setStatus(2);
                                theChattingListAdapter.notifyDataSetChangedNotSelectLastLine();
                            } catch (Exception e) {
                                AppConfigKt.showErrorToast(R.string.chat_playvoice_play_faild3);
                                clearPlayingStatus(true);
                            }
                        }

                        @Override
                        protected void onPostExecute_onException(Exception exception) {
                            // On a download failure the status becomes 3, and
                            // clearPlayingStatus(true) then redraws the row with both changes.
                            AppConfigKt.showErrorToast(R.string.chat_playvoice_play_faild4);

                            // 下载状态：下载失败
                            entity.getDownloadStatus().setStatus(3);

                            clearPlayingStatus(true);
                        }
                    }.execute();
                }
            }
        }
        // success is only set by the local-file branch, so a call that starts a download returns
        // false even if the file later plays.
        return success;
    }

    public void stopVoice() {
        // Clearing the status comes first, so the row is reset even when stop throws; that
        // exception is only logged as a warning.
        clearPlayingStatus(true);

        try {
            this.voicePlayer.stop();
        } catch (Exception e2) {
            Log.w(TAG, e2);
        }
    }

    /**
     * 返回当前正在播放的声音对应的list item的实体数据。
     *
     * @return
     */
    protected abstract Message getCurrentVoicePlayingCME();

    /**
     * 设置当前正在播放的声音文件对应的list item的实体数据。
     *
     * @param currentVoicePlayingCME
     */
    protected abstract void setCurrentVoicePlayingCME(Message currentVoicePlayingCME);
}
