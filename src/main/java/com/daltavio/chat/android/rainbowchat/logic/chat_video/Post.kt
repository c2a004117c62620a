/*
 * Runs a POST through the Drake Net request pipeline inside a coroutine scope and returns the
 * converter's result typed as Any?. The request is tagged and grouped under the scope's exception
 * handler, then adjusted by the optional block. It then passes through the global interceptor
 * before it is built and executed.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import java.lang.reflect.Type
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request
import okhttp3.Response

// Builds and executes a POST request and converts the response body as Any?.
suspend fun CoroutineScope.post(
    url: String,
    tag: Any? = null,
    block: ((request: BodyRequest) -> Unit)? = null
): Any? {
    // This throws at once if the scope is cancelled, so no request is built.
    ensureActive()
    val request = BodyRequest()
    request.setPath(url)
    request.method = Method.POST
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    // The block runs after the defaults are set, so it can override them, and before the
    // interceptor sees the request.
    block?.invoke(request)
    val baseRequest: BaseRequest = request
    val requestInterceptor: RequestInterceptor? = NetConfig.requestInterceptor
    requestInterceptor?.interceptor(baseRequest)
    baseRequest.okHttpRequest.setKType(typeOf<Any?>())
    val okHttpRequest: Request = baseRequest.buildRequest()
    val response: Response = baseRequest.okHttpClient.newCall(okHttpRequest).execute()
    val converter: NetConverter = baseRequest.converter
    try {
        val type: Type = ResponseTypeToken().type
        return converter.onConvert(type, response)
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, null, e)
    }
}
