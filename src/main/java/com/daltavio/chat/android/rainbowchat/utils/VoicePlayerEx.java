/*
 * Plays voice messages through VoicePlayer and gives it an observer that plays the app's
 * voice-stopped prompt when notified.
 */
package com.daltavio.chat.android.rainbowchat.utils;

import android.content.Context;

import com.selsatec.android.VoicePlayer;

import java.util.Observable;
import java.util.Observer;

/**
 * 该类实现了人声语音播放的功能.
 *
 * <p>
 * 本类基于 {@link VoicePlayer} 执行具体语音播放工作，播放结束后给出语音停止的提示
 *
 */
public class VoicePlayerEx extends VoicePlayer
{
	public VoicePlayerEx(Context context)
    {
    	super(context, createObsAfterCompletion(context));
    }

	public VoicePlayerEx(Context context, boolean _useSpeaker)
    {
    	super(context, _useSpeaker, createObsAfterCompletion(context));
    }

	/**
	 * Static so it can run inside the super(...) call before the instance exists. The observer
	 * ignores its arguments and the Context.
	 */
	private static java.util.Observer createObsAfterCompletion(final Context context)
	{
		return new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				PromptHelper.Companion.getInstance().voiceStoppedPrompt();
			}
		};
	}
}
