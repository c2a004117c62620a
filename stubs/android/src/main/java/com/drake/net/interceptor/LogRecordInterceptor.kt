// Stand-in for the Net library (com.drake.net) LogRecordInterceptor: logs each request and its
// response (tag "NetLog") when enabled.
package com.drake.net.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer

class LogRecordInterceptor(private val enable: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!enable) return chain.proceed(request)
        val body = request.body
        val requestText = if (body != null && isText(body.contentType())) {
            Buffer().also { body.writeTo(it) }.readUtf8()
        } else ""
        Log.d(TAG, "--> ${request.method} ${request.url} $requestText")
        val start = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.e(TAG, "<-- ${request.url} failed: $e")
            throw e
        }
        val responseBody = response.body
        val responseText = if (responseBody != null && isText(responseBody.contentType())) {
            response.peekBody(1024 * 1024).string()
        } else ""
        Log.d(TAG, "<-- ${response.code} ${request.url} (${System.currentTimeMillis() - start}ms) $responseText")
        return response
    }

    private fun isText(type: MediaType?): Boolean =
        type != null && (type.type == "text" || type.subtype.contains("json") || type.subtype.contains("xml"))

    private companion object {
        const val TAG = "NetLog"
    }
}
