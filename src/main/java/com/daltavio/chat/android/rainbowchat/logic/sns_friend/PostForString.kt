/*
 * Builds a POST request inside a coroutine, runs it synchronously on the calling thread, and
 * returns the body as a String through the request's converter. Settings are applied in order:
 * defaults, then the caller's block, then the global interceptor.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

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

/**
 * 在当前协程作用域内同步执行 POST 请求，并用请求的 converter 将响应转换为字符串。
 */
suspend fun CoroutineScope.postForString(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): String {
    // Throws if the scope is already cancelled, before any request is built or sent.
    ensureActive()
    val request = BodyRequest().apply {
        this.path = path
        this.method = Method.POST
        this.group = coroutineContext[CoroutineExceptionHandler]
        this.tag(tag)
        // The block runs after the defaults, so it can override the path, method or tag.
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    // NetException passes through unchanged; anything else, including a failed cast to String,
    // becomes a ConvertException that carries the response.
    try {
        val type = StringTypeToken().type
        return converter.onConvert<Any>(type, response) as String
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
