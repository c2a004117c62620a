/*
 * Runs hold-to-talk voice recording on a TextView and drives the recording overlay. A press shows
 * the overlay and calls start(), which stops any earlier recording, resets the duration, arms the
 * length timer and records to a temp_-prefixed .amr file in the voice directory. Sliding more than
 * 100 pixels up shows the cancel look; on release the file is deleted if the finger is still that
 * high or the recording is under 1000 ms, and otherwise its path and duration go to
 * SendVoiceProcessor. If the timer fires first it stops and sends the recording itself, and touch
 * events are ignored until the next press. Construction also starts a background sweep of temp_
 * files older than an hour.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.selsatec.android.DelayedHandler;
import com.selsatec.android.NewAsyncTask;
import com.selsatec.android.VoiceRecorder;
import com.selsatec.epc.common.file.FileHelper;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 语音录制的封装类。
 * <p>
 * 用途：整个录制过程的录制，以及整个与UI相关的一些效果呈现等内容的实现。
 */
public class SendVoiceWrapper {

	/** 当前正在录音的窗口Activity. */
	private final AppCompatActivity parentActivity;
	
	/** 当前正在录音的窗口所代表的聊天或群聊的上下文friendUid. */
	private final String friendUid;
	/** 当前正在录音的窗口所代表的聊天或群聊的上下文usernameNickname. */
	private final String friendUName;
	/** 本发送对象的用途区分. */
	private final int usedFor;
	
	/** 录音文件处理器 */
	private VoiceRecorder voiceRecorderWrapper = null;
	/** 语音录制时的最大时长控制器 */
	private DelayedHandler delayedHandler = null;
	/** 语音取消标识，录音时手指向上滑动超过一定距离时此值会被置为true，松开手指即取消发送 */
	private boolean mAudioCancel = false;
	/** 开始录音时, 用户的Y轴位置 */
	private float mStartRecordY = 0F;
	/** 是否已达到最大录音时长 */
	private boolean isMaxTime = false;

    private TextView tvVoice;

	/**
	 * These overlay views stay null until setView is called, and the UI steps below and the
	 * timer's fireRun dereference them.
	 */
	private ConstraintLayout clVoiceRecording;
	private ImageView ivVoiceRecording;
	private TextView tvRecordingTips;
	private AnimationDrawable mVolumeAnim;



	public SendVoiceWrapper(AppCompatActivity parentActivity, String friendUid, String friendUName, int usedFor) {
		this.parentActivity = parentActivity;
		this.friendUid = friendUid;
		this.friendUName = friendUName;
		this.usedFor = usedFor;

		initVoiceRecorderWrapper();

		// 此方法将自动启动一个线程去清理语音缓存目录中的文件
		tryClearOldFilesAsync(SendVoiceHelper.MAX_TIME_FOR_OLD_VOICE_FILE, SendVoiceHelper.TEMP_VOICE_FILE_NAME_PREFIX);
	}

	public void setView(TextView tvVoice, ConstraintLayout clVoiceRecording, ImageView ivVoiceRecording, TextView tvRecordingTips) {
		this.tvVoice = tvVoice;
		this.clVoiceRecording = clVoiceRecording;
		this.ivVoiceRecording = ivVoiceRecording;
		this.tvRecordingTips = tvRecordingTips;

		// Returning true consumes each event, which keeps the MOVE, UP and CANCEL events of the
		// gesture coming to this listener.
		tvVoice.setOnTouchListener((v, event) -> {
			onVoiceTouch(event);
			return true;
		});
	}


	private void onVoiceTouch(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isMaxTime = false;
				// Set to true so the fall-through MOVE branch, where the offset is 0, calls
				// startRecording() a second time and then clears the flag.
				mAudioCancel = true;
				mStartRecordY = event.getY();
				startRecording();
				tvVoice.setText("松开结束 上滑取消");
				tvVoice.setBackgroundResource(R.drawable.bg_round_3175ef_10);
				tvVoice.setTextColor(Color.WHITE);
				start();
				// 继续执行ACTION_MOVE的处理
			case MotionEvent.ACTION_MOVE:
				// Once the timer has stopped and sent the recording, moves are ignored until the
				// next press resets isMaxTime.
				if (isMaxTime) return;
				// Y grows downward, so a press at 500 and a finger at 390 give -110, past the -100
				// limit, and show the cancel look while recording goes on.
				if (event.getY() - mStartRecordY < -100) {
					tvVoice.setText("松开手指，取消发送");
					cancelRecording();
					mAudioCancel = true;
				} else {
					clVoiceRecording.setBackgroundResource(R.drawable.bg_round_70_0_10);
					tvVoice.setText("松开结束 上滑取消");
					tvVoice.setBackgroundResource(R.drawable.bg_round_3175ef_10);
					tvVoice.setTextColor(Color.WHITE);
					// mAudioCancel remembers the cancel look, so sliding back below the limit
					// restores the recording look once before the flag is cleared.
					if (mAudioCancel)
						startRecording();
					mAudioCancel = false;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isMaxTime) return;
				// The release position alone decides: a finger still more than 100 pixels above
				// the press discards the file with stop(true), whatever the last MOVE showed.
				mAudioCancel = event.getY() - mStartRecordY < -100;
				stopRecording();
				if (mAudioCancel) {
					stop(true);
				} else {
					recordComplete();
				}

				tvVoice.setText("按住说话");
				break;
		}
	}

	/**
	 * A recording under 1000 ms, say 800, shows the too-short image and deletes the file through
	 * stop(true); otherwise sendVoice() stops the recorder and sends.
	 */
	private void recordComplete() {
		// 录音时长不足1秒时视为过短
		if (voiceRecorderWrapper.getDuration() < 1000L) {
			stopAbnormally();
			stop(true);
		} else {
			stopRecording();
			sendVoice();
		}
	}

	private void startRecording() {
		clVoiceRecording.setVisibility(View.VISIBLE);
		ivVoiceRecording.setImageResource(R.drawable.anim_voice);
		// The cast assumes anim_voice yields an AnimationDrawable; the reference is kept so the
		// stop steps can halt it.
		mVolumeAnim = (AnimationDrawable) ivVoiceRecording.getDrawable();
		mVolumeAnim.start();
		tvRecordingTips.setTextColor(Color.WHITE);
		tvRecordingTips.setText("手指上滑，取消发送");
	}

	/**
	 * Only resets the button and overlay, hiding the overlay 100 ms later; the recorder itself is
	 * stopped by stop() or stopImpl().
	 */
	private void stopRecording() {
		clVoiceRecording.setBackgroundResource(R.drawable.bg_round_70_0_10);
		tvVoice.setBackgroundResource(R.drawable.bg_round_f4f4f4_10);
		tvVoice.setTextColor(ColorUtils.getColor(R.color.c_3));

		clVoiceRecording.postDelayed(() -> {
			if (mVolumeAnim != null) {
				mVolumeAnim.stop();
			}
			clVoiceRecording.setVisibility(View.GONE);
		}, 100L);
	}
	/**
	 * Exceptions are swallowed so a UI failure here cannot skip the stop(true) that recordComplete
	 * runs next.
	 */
	private void stopAbnormally() {
		try {
			if (mVolumeAnim != null) {
				mVolumeAnim.stop();
			}
			ivVoiceRecording.setImageResource(R.mipmap.ic_volume_dialog_length_short);
			tvRecordingTips.setTextColor(Color.WHITE);
			tvRecordingTips.setText("说话时间太短");
			clVoiceRecording.postDelayed(() -> {
				if (mVolumeAnim != null) {
					mVolumeAnim.stop();
				}
				clVoiceRecording.setVisibility(View.GONE);
			}, 100L);
		} catch (Exception ignored) {
		}
	}
	/**
	 * Only changes the look; the recorder keeps running, and the file is discarded only when the
	 * finger is released.
	 */
	private void cancelRecording() {
		clVoiceRecording.setBackgroundResource(R.drawable.bg_round_70_ff3939_10);
		tvVoice.setBackgroundResource(R.drawable.bg_round_bcd4ff_10);
		tvVoice.setTextColor(Color.WHITE);
		ivVoiceRecording.setImageResource(R.mipmap.ic_volume_dialog_cancel);
		tvRecordingTips.setText("松开手指，取消发送");
	}

    /**
	 * 初始化录音助手。
	 */
	protected void initVoiceRecorderWrapper() {
		voiceRecorderWrapper = new VoiceRecorder(this.parentActivity);
	}

	/**
	 * 语音录制完成，做发送尝试。
	 */
	public void sendVoice() {
		// stop(false) keeps the file and gives its path, or null when nothing was recording, which
		// sendVoiceImpl turns into an error toast.
		sendVoiceImpl(stop(false));
	}
	
	private void sendVoiceImpl(String voiceFilePth) {
		// The duration is read after the recorder is stopped, the same value recordComplete
		// compared with 1000.
		if(voiceFilePth != null) {
			// 发送语音
			new SendVoiceProcessor(this.parentActivity
					, usedFor, friendUid, friendUName, voiceFilePth
					,
					voiceRecorderWrapper.getDuration()
			).doSend();
		} else {
			AppConfigKt.showErrorToast(R.string.chat_sendvoice_voice_file_invalid);
		}
	}

	/**
	 * 启动录音。
	 */
	public void start() {
		new NewAsyncTask<Object, Boolean, Boolean>()
        {
			// Any earlier recording is stopped without deleting its file and the timer is armed
			// before the recorder starts, so the length limit counts from here.
			@Override
			protected void onPreExecute() {
				// 停止任何之前正常录音（可能是分线程启动哦）
			    stopImpl(false);

				 // 重置
				voiceRecorderWrapper.resetDuration();

				 // 最大录音时长控制器开始启动
                startupMaxTimeDelayer();
			}
			
			@Override
			protected Boolean doInBackground(Object... paramArrayOfParams) {
				// The file is named like temp_<current millis>.amr in the voice directory, so it
				// matches the filter of the cleanup sweep.
				try {
					// 构造录音文件绝对路径
					String voiceFilePath = SendVoiceHelper.getSendVoiceSavedDirHasSlash()
                            + SendVoiceHelper.constructVoiceFileName(
                            SendVoiceHelper.TEMP_VOICE_FILE_NAME_PREFIX
						// 文件名带上当前毫秒数，避免重名
						+ System.currentTimeMillis())
					;

					voiceRecorderWrapper.start(voiceFilePath);
					
					return true;
				} catch(Exception e) {
					LogUtils.e("开启录音时出错了："+e.getMessage(), e);
				}
				return false;
			}
			
			@Override
			protected void onPostExecute(Boolean param) {
				// On a failed start the timer armed in onPreExecute is disarmed, then the overlay
				// is hidden and an error toast shown.
				if(!param) {
					//停止最大录音时长控制器
					stopMaxTimeDelayer();
					stopRecording();

					AppConfigKt.showErrorToast(R.string.chat_sendvoice_startup_recorder_faild);
				}
			}
		}.execute();
	}
	
	/**
	 * 停止录音。
	 * @return 返回停止后生成的语音文件名对象
	 */
	public String stop(boolean isCancel) {
		return stopImpl(isCancel);
	}

	/**
	 * 停止录音。
	 * @return 返回停止后生成的语音文件名对象，出错或未在录音时返回null.
	 */
	private String stopImpl(boolean isCancel) {
		// 停止最大录音时长控制器
		stopMaxTimeDelayer();
		
		// The timer is always disarmed first; when the recorder is not recording, as after the
		// timer already stopped it, null is returned.
		if(voiceRecorderWrapper.isRecording()) {
			String v = null; 
			try {
				// On cancel the file is deleted but its path is still returned; a deletion error
				// is only logged, and any stop error falls through to null.
				v = voiceRecorderWrapper.stop();
				// cancel=true时表示取消录制，将录制好的语音文件删除
				if(isCancel) {
					try {
						FileHelper.deleteFile(v);
					} catch (Exception ex1) {
						LogUtils.e(ex1.getMessage(), ex1);
					}

					return v;
				}
				
				return v;
				
			} catch (Exception e) {
				LogUtils.e("停止录音时出错了："+e.getMessage()+"("+v+")", e);
			}
		}
		
		return null;
	}

	/**
	 * 启动最大录音时长窗控制器。
	 */
	private void startupMaxTimeDelayer() {
		// 停止之前的
		stopMaxTimeDelayer();

		// 开启一个最大录音时长定时器
		delayedHandler = new DelayedHandler((int) SendVoiceHelper.MAX_DURATION_FOR_SEND) {
			// Marks isMaxTime first so later touch events of this gesture return early, then stops
			// without deleting, resets the button and sends the path.
			@Override
			protected void fireRun() {
			    isMaxTime = true;
				String v = SendVoiceWrapper.this.stop(false);
				tvVoice.setText("按住说话");
				stopRecording();
				sendVoiceImpl(v);
			}
		};
	}
	
	/**
	 * 停止最大录音时长窗控制器。
	 */
	private void stopMaxTimeDelayer() {
		// 关闭最大录音时长窗控制器的定时器
		if(delayedHandler != null) {
			delayedHandler.stop();
			delayedHandler = null;
		}
	}

	public static void tryClearOldFilesAsync(final long maxAgeInMills, final String onlyFileStartWith) {
		new NewAsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				tryClearOldFiles(maxAgeInMills, onlyFileStartWith);
				return null;
			}
		}.execute();
	}

    /**
     * 清理本机语音缓存目录中过期的语音文件。
     *
     * @param maxAgeInMills
     * @param onlyFileStartWith 只有文件名起始是此字串的文件才被处理，不是的话直接被忽略，即保护用户在此目录中可能存在的正常文件不被误删除
     */
    public static void tryClearOldFiles(long maxAgeInMills, String onlyFileStartWith) {
        try {
            File cacheDir = new File(SendVoiceHelper.getSendVoiceSavedDir());
            if (cacheDir.exists()) {
                // listFiles returns null when the directory cannot be read, which the check below
                // treats like an empty list; any exception is logged and ends the sweep.
                File[] oldFiles = cacheDir.listFiles(new TempVoiceFilter(onlyFileStartWith));
                if (oldFiles != null && oldFiles.length > 0) {
                    for (File f : oldFiles) {
                        // 只处理存在的文件
                        if (f.isFile() && f.exists()) {
                            // With the one-hour limit of 3600000 ms, a file modified 3700000 ms
                            // ago is deleted and one modified 1000000 ms ago is kept;
                            // lastModified() gives 0 when unknown, which makes the file count as
                            // old.
                            long elapsed = System.currentTimeMillis() - f.lastModified();
                            if (elapsed >= maxAgeInMills) {
                                LogUtils.d("文件" + f.getAbsolutePath() + "距今已" + elapsed + "毫秒(超过了最大生存期" + maxAgeInMills + ")了，即将被删除！");
                                f.delete();
                            } else {
                                LogUtils.d("文件" + f.getAbsolutePath() + "距今只有" + elapsed + "毫秒(没有超过最大生存期" + maxAgeInMills + ")，无需被删除.");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("清理目录" + SendVoiceHelper.getSendVoiceSavedDir() + "下的临时语音文件时出错了，" + e.getMessage(), e);
        }
    }

    /**
     * Accepts names that start with the prefix, case-sensitive, and rejects a null name; a null
     * prefix makes startsWith throw, which tryClearOldFiles catches and logs.
     */
    public static class TempVoiceFilter implements FilenameFilter {
        private final String fitFileStartWith;

        public TempVoiceFilter(String fitFileStartWith) {
            this.fitFileStartWith = fitFileStartWith;
        }

        public boolean isTemp(String name) {
            return name != null && name.startsWith(fitFileStartWith);
        }

        @Override
        public boolean accept(File dir, String name) {
            return isTemp(name);
        }
    }
}
