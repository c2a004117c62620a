/*
 * Manages local copies of sent chat images and their upload: it resolves the saved-image
 * directory, moves an image out of the cache directory into it, builds an image's download
 * address, and re-uploads an image whose earlier upload failed. cacheFileMoveSave and
 * processImageUpload both look in the directory from getSendPicSavedDirHasSlash, so an image can
 * be re-uploaded only once it sits there under its file name.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.module_base.utils.FileUploadManage;

import java.io.File;

public class SendImageHelper {

    public static String getSendPicSavedDirHasSlash() {
        // Callers that join a file name use this form, because getSendPicSavedDir has no trailing
        // slash.
        return getSendPicSavedDir() + "/";
    }

    public static String getSendPicSavedDir()
    {
        String dir = PathUtils.getExternalAppFilesPath()+ "/rainbowchatx_pro/img";
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    public static String cacheFileMoveSave(String fileName)
    {
        // A file already in the saved directory wins, so repeated calls for "a.jpg" return the
        // same path without touching the cache.
        File saveF = new File(getSendPicSavedDirHasSlash() + fileName);
        if(FileUtils.isFileExists(saveF))
        {
            return saveF.getAbsolutePath();
        }

        // The cache copy is expected under the same relative folder, beneath the external cache
        // directory.
        File cache = new File(PathUtils.getExternalAppCachePath()+ "/rainbowchatx_pro/img/" +fileName);
        if(FileUtils.isFileExists(cache))
        {
            //移动
            if(FileUtils.move(cache.getAbsolutePath(), saveF.getAbsolutePath()))
            {
                return saveF.getAbsolutePath();
            }
            //复制
            else if(FileUtils.copy(cache.getAbsolutePath(), saveF.getAbsolutePath()))
            {
                return saveF.getAbsolutePath();
            }
            //都失败了就返回缓存位置
            else
            {
                // When both move and copy fail, the caller still gets a readable path.
                // processImageUpload will not find it, though, since it looks only in the saved
                // directory.
                return cache.getAbsolutePath();
            }
        }
        else
        {
            // Null means the name exists in neither directory.
            return null;
        }
    }

    public static String getImageDownloadURL(String imageNameWithEx)
    {
        // Follows the same pattern as the file address: the name is appended to a fixed base with
        // no encoding.
        return "https://img-qn.chatapp.example/image/"+imageNameWithEx;
    }

    /**
     * needDump was a switch of the old download servlet; the CDN serves the same object under
     * one URL, so both forms give the same address.
     */
    public static String getImageDownloadURL(String imageNameWithEx, boolean needDump)
    {
        return getImageDownloadURL(imageNameWithEx);
    }

    /**
     * 补传一张已发出、但从未上传成功的图片（文件在发送图片目录中，以 localFileName 为名），
     * 并通过 result 报告上传状态：开始时 processing()，成功 processOk()，失败 processFailure()。
     */
    public static void processImageUpload(Context context, String localFileName, Message.SendStatusSecondaryResult result)
    {
        File f = new File(getSendPicSavedDirHasSlash() + localFileName);
        if(!f.exists())
        {
            // A missing file ends in processFailure without any prior processing call.
            LogUtils.w("要补传的图片不存在：" + f.getAbsolutePath());
            result.processFailure();
            return;
        }

        result.processing();
        FileUploadManage.Companion.getInstance().chatImageUpload(f.getAbsolutePath(), localFileName, (key, info, response) -> {
            if(info.isOK())
                result.processOk();
            else
            {
                LogUtils.e("图片补传失败：" + info);
                result.processFailure();
            }
        });
    }
}
