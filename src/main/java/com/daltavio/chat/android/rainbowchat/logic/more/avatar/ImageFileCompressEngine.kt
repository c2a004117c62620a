/*
 * Compresses the images the picker hands in by passing them to Luban with a size threshold of 100,
 * and gives each output file a generated name that starts with "CMP_" and keeps the source's
 * extension. It then reports each result back to the picker keyed by the source path: the absolute
 * path of the compressed file on success, or null on error.
 */
package com.daltavio.chat.android.rainbowchat.logic.more.avatar

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * 图片压缩引擎
 */
class ImageFileCompressEngine : CompressFileEngine {

    override fun onStartCompress(
        context: Context,
        source: ArrayList<Uri>,
        call: OnKeyValueResultCallbackListener
    ) {
        // Each source Uri goes through the filter, the rename and then one of the listener
        // callbacks below.
        Luban.with(context).load(source)
            .ignoreBy(100)
            .setRenameListener { fileName ->
                var extension = "jpg"
                // Everything from the last dot on is kept, so "a.b.png" keeps ".png", and a name
                // with no dot gets ".jpg".
                val index = fileName.lastIndexOf(".")
                val postfix = if (index != -1) {
                    fileName.substring(index)
                } else {
                    ".$extension"
                }
                DateUtils.getCreateFileName("CMP_") + postfix
            }
            .filter { path ->
                PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path) || !PictureMimeType.isUrlHasGif(
                    path
                )
            }
            .setCompressListener(object : OnNewCompressListener {
                // Each compressed file is returned under its own source key, so several sources in
                // one batch map back one-to-one.
                override fun onSuccess(source: String, compressFile: File) {
                    call.onCallback(source, compressFile.absolutePath)
                }

                // A failed item is still reported, with a null result path for that source.
                override fun onError(source: String, e: Throwable) {
                    call.onCallback(source, null)
                }

                override fun onStart() {
                }
            }).launch()
    }
}
