/*
 * Plays one audio source at a time with MediaPlayer. play releases any current player, then
 * prepares a new one synchronously and starts it; on completion the player is torn down before the
 * observers are told. When useSpeaker is false, playback uses voice-communication usage and
 * switches the AudioManager to in-communication mode, which stop sets back to normal.
 */
package com.selsatec.android;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.Utils;

import java.util.Observer;

/**
 * 语音文件播放器（基于MediaPlayer）。同一时刻只播放一个文件，播放新文件前会停止正在播放的。
 * <p>
 * 正常播放完成时，先通知setOnCompletionObserver设置的观察者，再通知构造时传入的obsAfterCompletion。
 */
public class VoicePlayer {
	protected Context context;
	/** true表示用扬声器外放，false表示用听筒 */
	protected boolean useSpeaker;
	private final Observer obsAfterCompletion;
	private Observer onCompletionObserver = null;

	private MediaPlayer mediaPlayer = null;

	public VoicePlayer(Observer obsAfterCompletion) {
		// Uses the application context from the blankj Utils library.
		this(Utils.getApp(), obsAfterCompletion);
	}

	public VoicePlayer(Context context, Observer obsAfterCompletion) {
		this(context, true, obsAfterCompletion);
	}

	public VoicePlayer(Context context, boolean useSpeaker, Observer obsAfterCompletion) {
		this.context = context;
		this.useSpeaker = useSpeaker;
		this.obsAfterCompletion = obsAfterCompletion;
	}

	public void setOnCompletionObserver(Observer onCompletionObserver) {
		this.onCompletionObserver = onCompletionObserver;
	}

	/**
	 * 播放语音文件。
	 *
	 * @param filePath 本地文件路径（或网络地址）
	 * @throws Exception 文件无法打开或播放器准备失败时
	 */
	public void play(String filePath) throws Exception {
		// Releasing first keeps a single player alive and restores the audio mode before it can be
		// set again.
		stop();

		MediaPlayer mp = new MediaPlayer();
		mp.setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(useSpeaker ? AudioAttributes.USAGE_MEDIA : AudioAttributes.USAGE_VOICE_COMMUNICATION)
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
				.build());
		mp.setOnCompletionListener(player -> {
			// stop runs before the observers, so they find the player already released and can
			// call play again from the callback.
			stop();
			if (onCompletionObserver != null)
				onCompletionObserver.update(null, null);
			if (obsAfterCompletion != null)
				obsAfterCompletion.update(null, null);
		});
		try {
			mp.setDataSource(filePath);
			mp.prepare();
		} catch (Exception e) {
			// Releases the half-built player when setDataSource or prepare fails; mediaPlayer is
			// already null from stop.
			mp.release();
			throw e;
		}
		// The mode changes only after prepare succeeded, so a failed play leaves it untouched.
		if (!useSpeaker)
			getAudioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
		mp.start();
		mediaPlayer = mp;
	}

	/**
	 * 停止播放并释放播放器（没有在播放时什么也不做）。
	 */
	public void stop() {
		if (mediaPlayer != null) {
			MediaPlayer mp = mediaPlayer;
			// Cleared before release, so a call that comes back in while stopping finds no player.
			mediaPlayer = null;
			if (mp.isPlaying())
				mp.stop();
			mp.release();
			if (!useSpeaker)
				getAudioManager().setMode(AudioManager.MODE_NORMAL);
		}
	}

	/**
	 * 释放资源（不再使用本播放器时调用）。
	 */
	public void release() {
		stop();
	}

	private AudioManager getAudioManager() {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}
}
