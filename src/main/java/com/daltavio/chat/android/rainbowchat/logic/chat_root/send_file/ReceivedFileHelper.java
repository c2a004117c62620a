/*
 * Supplies three independent static helpers for received files: the local directory they are saved
 * in, the download address of a large file from its stored name, and the drawable used as a file's
 * type icon based on its extension.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.daltavio.chat.android.R;
import com.selsatec.epc.common.file.FileHelper;

public class ReceivedFileHelper {

    public static String getReceivedFileSavedDirHasSlash()
    {
        // The path sits under the app's external files directory and ends in a slash, so callers
        // can append a file name directly. The directory is created on each call if absent, and
        // the path is returned whatever that creation yields.
        String dir = PathUtils.getExternalAppFilesPath()+ "/rainbowchatx_pro/file/";
        FileUtils.createOrExistsDir(dir);
        return dir;

    }

    public static String getBigFileDownloadURL(String fileNameWithEx)
    {
        // The name, extension included, is appended to a fixed base address without any encoding.
        return "https://img-qn.chatapp.example/file/"+fileNameWithEx;
    }

    public static int getFileIconDrawableId(String fileName) {
        String fileEx = FileHelper.getFileExName(fileName);
        if(fileEx != null) {
            // Lower-casing makes the match case-insensitive: an extension of "XLSX" becomes "xlsx"
            // and selects the Excel icon.
            fileEx = fileEx.toLowerCase();
            switch (fileEx) {
                case "xls":
                case "xlsx":
                    return R.drawable.file_type_excel;
                case "doc":
                case "docx":
                    return R.drawable.file_type_word;
                case "html":
                case "htm":
                    return R.drawable.file_type_html;
                case "gif":
                    return R.drawable.file_type_gif;
                case "png":
                    return R.drawable.file_type_png;
                case "jpg":
                case "jpeg":
                    return R.drawable.file_type_jpg;
                case "mp4":
                    return R.drawable.file_type_mp4;
                case "apk":
                    return R.drawable.file_type_apk;
                case "pdf":
                    return R.drawable.file_type_pdf;
                case "ppt":
                case "pptx":
                    return R.drawable.file_type_ppt;
                case "rar":
                    return R.drawable.file_type_rar;
                case "txt":
                    return R.drawable.file_type_txt;
                case "zip":
                case "gz":
                case "7z":
                case "tar":
                    return R.drawable.file_type_zip;
            }
        }
        // Reached for a null extension and for any extension not listed, such as "mp3".
        return R.drawable.file_type_unknow;
    }
}
