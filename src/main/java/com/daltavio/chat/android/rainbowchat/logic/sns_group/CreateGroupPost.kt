/*
 * Suspending POST helper that builds a BodyRequest, lets the caller's block and then the global
 * request interceptor adjust it, runs the call synchronously with OkHttp, and converts the
 * response to a String.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.reflect.TypeToken
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

import kotlin.reflect.typeOf

import okhttp3.Request
import okhttp3.Response

suspend fun CoroutineScope.createGroupPost(
    path: String,
    tag: Any?,
    block: ((@ParameterName(name = "this") BodyRequest).() -> Unit)?
): String {
    // Throws CancellationException before any request is built if the scope is already cancelled.
    ensureActive()
    val request = BodyRequest()
    request.path = path
    request.method = Method.POST
    request.group = coroutineContext[CoroutineExceptionHandler.Key]
    request.tag(tag)
    // The caller's block runs before the global interceptor, so the interceptor sees, and can
    // override, what the block set.
    block?.invoke(request)
    val interceptor = NetConfig.requestInterceptor
    interceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    val okRequest: Request = request.buildRequest()
    val response: Response = request.okHttpClient.newCall(okRequest).execute()
    val converter = request.converter
    try {
        return converter.onConvert<String>(
            object : TypeToken<String>() {
            }.type, response
        ) as String
    } catch (e: NetException) {
        // Network exceptions are rethrown unchanged; any other converter failure is wrapped in a
        // ConvertException that carries the response.
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, null, e)
    }
}
