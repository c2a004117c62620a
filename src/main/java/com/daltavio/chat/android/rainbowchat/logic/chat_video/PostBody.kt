/*
 * Sends a blocking POST from inside a coroutine scope and converts the response with the request's
 * own converter into an untyped result. The caller's block configures the request before the
 * global request interceptor runs, so the interceptor sees the final body.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf

fun CoroutineScope.postBody(path: String, tag: Any?, block: (BodyRequest.() -> Unit)?): Any? {
    // Throws CancellationException if the scope is already cancelled, before any request is built
    // or sent.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.path = path
    request.method = Method.POST
    request.group = this.coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.apply { interceptor(request) }
    request.okHttpRequest.setKType(typeOf<Any?>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    try {
        val type = PostBodyTypeToken().type
        return converter.onConvert<Any?>(type, response)
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
