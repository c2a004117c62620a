// Stand-in for the Net library (com.drake.net) NetConfig: the global host, okhttp client, converter,
// request interceptor and loading-dialog factory that every request uses.
package com.drake.net

import android.app.ActivityThread
import android.app.Application
import android.app.ProgressDialog
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.interfaces.NetDialogFactory
import okhttp3.OkHttpClient

object NetConfig {
    /** Relative request paths are resolved against this url. */
    var host: String = ""
    var okHttpClient: OkHttpClient = OkHttpClient()
    var debug: Boolean = false
    var requestInterceptor: RequestInterceptor? = null
    var converter: NetConverter = NetConverter.DEFAULT
    var dialogFactory: NetDialogFactory = NetDialogFactory { activity ->
        ProgressDialog(activity).apply { setMessage("加载中") }
    }

    /** The running application (for file paths and starting activities). */
    val app: Application get() = ActivityThread.currentApplication()

    fun initialize(host: String, config: OkHttpClient.Builder.() -> Unit) {
        this.host = host
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
