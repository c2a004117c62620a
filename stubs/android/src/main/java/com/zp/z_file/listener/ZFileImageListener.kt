// Stand-in for ZFileManager (com.zp.z_file): loads a file's thumbnail into an ImageView (the stand-in
// picker has no UI, so it only keeps the listener).
package com.zp.z_file.listener

import android.widget.ImageView
import java.io.File

abstract class ZFileImageListener {
    abstract fun loadImage(imageView: ImageView, file: File)
}
