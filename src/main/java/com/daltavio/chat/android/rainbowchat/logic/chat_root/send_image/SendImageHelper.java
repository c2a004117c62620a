package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public class SendImageHelper {

    /**
     * getSendPicSavedDir has no trailing slash, so one is added here.
     */
    public static String getSendPicSavedDirHasSlash() {
        return getSendPicSavedDir() + "/";
    }

    public static String getSendPicSavedDir()
    {
        String dir = PathUtils.getExternalAppFilesPath()+ "/rainbowchatx_pro/img";
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    /**
     * Looks in the saved directory first, then in the cache. A cached file is moved, or copied if
     * the move fails. If both fail, the cache path is returned. Returns null only when neither
     * file exists.
     */
    public static String cacheFileMoveSave(String fileName)
    {
        File saveF = new File(getSendPicSavedDirHasSlash() + fileName);
        if(FileUtils.isFileExists(saveF))
        {
            return saveF.getAbsolutePath();
        }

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
                return cache.getAbsolutePath();
            }
        }
        else
        {
            return null;
        }
    }

    public static String getImageDownloadURL(String imageNameWithEx)
    {
        return "https://img-qn.chatapp.example/image/"+imageNameWithEx;
    }
}
