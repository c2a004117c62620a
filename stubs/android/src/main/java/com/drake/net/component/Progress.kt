// Stand-in for the Net library (com.drake.net): one download progress report.
package com.drake.net.component

class Progress(
    val currentByteCount: Long,
    /** -1 when the server sends no length. */
    val totalByteCount: Long,
    val finish: Boolean
) {
    /** Percent done, 0..100. */
    fun progress(): Int = when {
        finish -> 100
        totalByteCount <= 0 -> 0
        else -> (currentByteCount * 100 / totalByteCount).toInt()
    }
}
