/*
 * Runs in the background to hash the activity's file and copy it into the received-file directory,
 * pointing activity.filePath at the copy. On completion it passes the name and length of the
 * constructor's file, with the hash, to activity.doSendLogic, or shows an error toast.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file.ReceivedFileHelper
import com.daltavio.chat.module_base.utils.getFileMD5
import com.daltavio.chat.module_base.utils.showErrorToast
import com.selsatec.android.widget.DataLoadingAsyncTask2
import java.io.File

class ChooseChatActivityDoSendFileTask(
    private val activity: ChooseChatActivity,
    private val file: File
) : DataLoadingAsyncTask2<String, Int, String>(activity, false) {
    override fun doInBackground(vararg params: String?): String? {
        return try {
            // The MD5 is taken from the original path, before any copy.
            val imageMd5 = getFileMD5(activity.filePath)
            val originBarImageFile = File(activity.filePath)
            val saveToBarImageFile = File(ReceivedFileHelper.getReceivedFileSavedDirHasSlash() + originBarImageFile.name)
            // The copy is skipped only when the source path already equals the destination path
            // and the destination exists with the same length. Otherwise FileUtils.copy runs, and
            // its result decides whether filePath is updated.
            val result =
                //优化：原始文件路径和存放地址相同且文件存在且文件大小也相同的时候直接视文件为已copy完成
                ((activity.filePath == saveToBarImageFile.absolutePath)
                        && (FileUtils.isFileExists(saveToBarImageFile)
                        && saveToBarImageFile.length() == originBarImageFile.length())
                        || FileUtils.copy(originBarImageFile, saveToBarImageFile))
            // A failed copy leaves filePath unchanged but still returns the hash, so sending goes
            // ahead.
            if (result)
                activity.filePath = saveToBarImageFile.absolutePath
            imageMd5
        } catch (e: java.lang.Exception) {
            LogUtils.w(e)
            null
        }
    }

    override fun onPostExecuteImpl(result: Any?) {
        // A null result is not a String, so only a successful hash reaches doSendLogic.
        if (result is String) {
            val paramsStr = file.name
            val fileLength = file.length()
            activity.doSendLogic(paramsStr, fileLength, result)
        } else {
            showErrorToast("短视频的MD5码计算失败，发送已被取消！")
        }
    }
}
