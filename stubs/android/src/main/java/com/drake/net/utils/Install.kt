// Stand-in for the Net library (com.drake.net): opens the system installer for a downloaded apk.
package com.drake.net.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.drake.net.NetConfig
import java.io.File

/** Needs a FileProvider with authority "<packageName>.fileProvider" on Android 7+. */
fun File.install() {
    val context = NetConfig.app
    val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", this)
    } else {
        Uri.fromFile(this)
    }
    intent.setDataAndType(uri, "application/vnd.android.package-archive")
    context.startActivity(intent)
}
