/*
 * Plays a preview's video in a VideoView for PictureSelector. onCreateVideoPlayer makes a
 * full-size centred view, and onStarPlayer hooks the prepared, completion and error callbacks,
 * then sets the URI. Registered listeners hear loading, ready, end and error as playback moves
 * through that flow. Pause, resume and isPlaying go straight to the VideoView, and detaching or
 * destroying stops playback.
 */
package com.daltavio.chat.module_base.utils;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPlayerListener;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PictureSelector预览页的视频播放引擎，用系统的VideoView（MediaPlayer）播放本地或网络视频。
 */
public class IjkPlayerEngine implements VideoPlayerEngine<VideoView> {
	/**
	 * Copy-on-write, so a callback can add or remove listeners while a notification loop is still
	 * iterating.
	 */
	private final CopyOnWriteArrayList<OnPlayerListener> listeners = new CopyOnWriteArrayList<>();

	@Override
	public View onCreateVideoPlayer(Context context) {
		VideoView videoView = new VideoView(context);
		videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		return videoView;
	}

	@Override
	public void onStarPlayer(VideoView player, LocalMedia media) {
		String path = media.getAvailablePath();
		// Listeners hear loading before the URI is set; ready follows only after preparation
		// finishes.
		for (OnPlayerListener l : listeners)
			l.onPlayerLoading();
		player.setOnPreparedListener(mp -> {
			for (OnPlayerListener l : listeners)
				l.onPlayerReady();
			// Playback starts only after preparation, once the listeners have been told the video
			// is ready.
			player.start();
		});
		player.setOnCompletionListener(mp -> {
			for (OnPlayerListener l : listeners)
				l.onPlayerEnd();
		});
		player.setOnErrorListener((mp, what, extra) -> {
			for (OnPlayerListener l : listeners)
				l.onPlayerError();
			// Returning true marks the error as handled, so VideoView shows no dialog of its own
			// and does not run the completion callback.
			return true;
		});
		Uri uri = PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path)
				? Uri.parse(path) : Uri.fromFile(new File(path));
		player.setVideoURI(uri);
	}

	@Override
	public void onResume(VideoView player) {
		player.start();
	}

	@Override
	public void onPause(VideoView player) {
		player.pause();
	}

	@Override
	public boolean isPlaying(VideoView player) {
		return player.isPlaying();
	}

	@Override
	public void addPlayListener(OnPlayerListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removePlayListener(OnPlayerListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onPlayerAttachedToWindow(VideoView player) {
	}

	@Override
	public void onPlayerDetachedFromWindow(VideoView player) {
		player.stopPlayback();
	}

	@Override
	public void destroy(VideoView player) {
		player.stopPlayback();
	}
}
