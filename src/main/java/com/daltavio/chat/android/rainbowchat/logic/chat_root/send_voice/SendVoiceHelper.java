/*
 * Builds the names, local directory and download address for recorded voice files, and re-uploads
 * a saved file. A name made by the two-argument constructVoiceFileName carries the duration before
 * the first underscore, and getDurationFromVoiceFileName turns that back into whole seconds.
 * processVoiceUpload looks for its file in the directory from getSendVoiceSavedDir and reports the
 * outcome only through the callbacks of the passed result object.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.module_base.utils.FileUploadManage;

import java.io.File;

/**
 * 语音文件处理用的辅助处理类。
 *
 */
public class SendVoiceHelper {
	private final static String TAG = SendVoiceHelper.class.getSimpleName();

	//=============================
	// Enrcord工具类相关设定项
	//=============================
	/**
	 * 设置发送录音的最短有效时长（以毫秒为单位）。
	 */
	public final static long MIN_DURATION_FOR_SEND = 1;
	
	/**
	 * Recording-length limit of 61000, which SendVoiceWrapper casts to int to arm the timer that
	 * stops and sends a recording when it fires.
	 */
	public final static long MAX_DURATION_FOR_SEND = 61000;
	
	//=============================
	// 临时语音文件相关设定项
	//=============================
	/**
	 * 发送语音时，在录音未完成时的临时文件名前缀。
	 */
	public final static String TEMP_VOICE_FILE_NAME_PREFIX = "temp_";

	/**
	 * 临时语音文件的最大存活时间，在此允许时间之后的临时文件将被自动清除。
	 */
	public final static long MAX_TIME_FOR_OLD_VOICE_FILE = 1000 * 60 * 60;

	/**
	 * 根据传进来的文件名构造出语音文件名。
	 * 注意：注意语音文件名和语音时长无关，语音时长在构造语音消息内容时有用。
	 * 
	 * @param fileNameNoExt 主要用来生成避免重名的文件名
	 */
	public static String constructVoiceFileName(String fileNameNoExt) {
		if(fileNameNoExt == null) {
			Log.w(TAG, "无效的参数：fileNameNoExt == null!");
			return null;
		}
		
		return fileNameNoExt + ".amr";
	}
	
    /**
     * Puts the duration before the name, so 3500 and "abc" give "3500_abc.amr"; a null name logs a
     * warning and yields null.
     */
    public static String constructVoiceFileName(long totalMillis, String fileNameNoExt) {
		if(fileNameNoExt == null) {
			Log.w(TAG, "无效的参数：fileNameNoExt == null!");
			return null;
		}
	   // 语音文件名+语音时长
		return totalMillis + "_" + fileNameNoExt + ".amr";
    }

    /**
     * 从语音文件名中解析语音时长。
     *
     * @param voiceFileName 语音文件名
     * @return 语音时长（秒），无法解析时返回0
     */
    public static int getDurationFromVoiceFileName(String voiceFileName) {
        if (voiceFileName != null && voiceFileName.contains("_")) {
            try {
                // Only the text before the first underscore is parsed, and integer division drops
                // the remainder: "3500_abc.amr" gives 3, while a name such as "temp_1.amr" fails
                // to parse and returns 0.
                long totalMillis = Long.parseLong(voiceFileName.substring(0, voiceFileName.indexOf("_")));
                return (int) (totalMillis / 1000);
            } catch (Exception ignored) {
            }
        }

        return 0;
    }

	public static String getSendVoiceSavedDirHasSlash() {
		return getSendVoiceSavedDir() + "/";
	}

	public static String getSendVoiceSavedDir() {
		// Each call creates the directory if it is missing, so callers can write into the returned
		// path at once; the path has no trailing slash.
		String s = PathUtils.getExternalAppFilesPath() + "/rainbowchatx_pro/voice";
		FileUtils.createOrExistsDir(s);
		return s;
	}

	public static String getVoiceDownloadURL(String savedFileName) {
		return "https://img-cdn.example/voice/" + savedFileName;
	}

	/**
	 * needDump was a switch of the old download servlet; the CDN serves the same object under
	 * one URL, so both forms give the same address.
	 */
	public static String getVoiceDownloadURL(String savedFileName, boolean needDump) {
		return getVoiceDownloadURL(savedFileName);
	}

	/**
	 * 补传一条已发出、但从未上传成功的语音（文件在语音保存目录中，以 localFileName 为名），
	 * 并通过 result 报告上传状态：开始时 processing()，成功 processOk()，失败 processFailure()。
	 */
	public static void processVoiceUpload(Context context, String localFileName, Message.SendStatusSecondaryResult result) {
		File f = new File(getSendVoiceSavedDirHasSlash() + localFileName);
		// A missing file fails at once, without a processing() call first.
		if (!f.exists()) {
			Log.w(TAG, "要补传的语音文件不存在：" + f.getAbsolutePath());
			result.processFailure();
			return;
		}

		result.processing();
		// The absolute path and the bare local name both go to the uploader; the completion
		// callback maps info.isOK() to processOk() and anything else to a logged processFailure().
		FileUploadManage.Companion.getInstance().chatVoiceUpload(f.getAbsolutePath(), localFileName, (key, info, response) -> {
			if (info.isOK())
				result.processOk();
			else {
				Log.e(TAG, "语音补传失败：" + info);
				result.processFailure();
			}
		});
	}
}
