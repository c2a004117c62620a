/*
 * Records microphone audio to a file as AMR-NB with MediaRecorder and times the recording. start
 * configures and starts a recorder and only then stores it. stop stops and releases it and freezes
 * the duration. isRecording and getDuration check the recorder field to tell recording from
 * stopped.
 */
package com.selsatec.android;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;

/**
 * 语音录制（基于MediaRecorder，AMR-NB格式）。
 */
public class VoiceRecorder {
	private final Context context;
	private volatile MediaRecorder recorder = null;
	private String filePath = null;
	private long startTime = 0;
	private long duration = 0;

	public VoiceRecorder(Context context) {
		this.context = context;
	}

	/**
	 * 开始录音到指定文件。
	 *
	 * @throws Exception 录音设备无法启动时
	 */
	public void start(String filePath) throws Exception {
		// The Context constructor exists from Android 12 (S) on; older versions use the
		// no-argument constructor.
		MediaRecorder r = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new MediaRecorder(context) : new MediaRecorder();
		try {
			// MediaRecorder requires this order: source, then format, encoder and output file,
			// then prepare and start.
			r.setAudioSource(MediaRecorder.AudioSource.MIC);
			r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			r.setOutputFile(filePath);
			r.prepare();
			r.start();
		} catch (Exception e) {
			r.release();
			throw e;
		}
		this.filePath = filePath;
		this.duration = 0;
		this.startTime = SystemClock.elapsedRealtime();
		// Assigned last, so isRecording turns true only once recording has really started.
		this.recorder = r;
	}

	/**
	 * 停止录音。
	 *
	 * @return 录音文件路径
	 */
	public String stop() {
		MediaRecorder r = recorder;
		recorder = null;
		// The duration is fixed before stop, which can throw; release still runs in the finally
		// block.
		duration = SystemClock.elapsedRealtime() - startTime;
		try {
			r.stop();
		} finally {
			r.release();
		}
		return filePath;
	}

	public boolean isRecording() {
		return recorder != null;
	}

	/**
	 * @return 录音时长（毫秒）：录音中为已录制的时长，停止后为本次录音的总时长
	 */
	public long getDuration() {
		// elapsedRealtime is monotonic, so wall-clock changes do not affect the duration.
		if (recorder != null)
			return SystemClock.elapsedRealtime() - startTime;
		return duration;
	}

	public void resetDuration() {
		duration = 0;
	}
}
