// Stand-in for the Net library (com.drake.net): receives download progress (on the download thread).
package com.drake.net.interfaces

import com.drake.net.component.Progress

abstract class ProgressListener {
    abstract fun onProgress(p: Progress)
}
