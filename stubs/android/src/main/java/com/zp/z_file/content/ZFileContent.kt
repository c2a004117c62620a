// Stand-in for ZFileManager (com.zp.z_file): the global helper and the default configuration.
package com.zp.z_file.content

import com.zp.z_file.listener.ZFileImageListener

class ZFileHelp {
    var imageLoadListener: ZFileImageListener? = null
        private set

    fun init(listener: ZFileImageListener): ZFileHelp {
        imageLoadListener = listener
        return this
    }
}

val zFileHelp = ZFileHelp()

val zFileConfig = ZFileConfiguration()
