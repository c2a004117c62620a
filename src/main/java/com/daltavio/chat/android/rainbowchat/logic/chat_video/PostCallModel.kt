/*
 * Sends a POST request built from path, tag and an optional configuration block, then converts the
 * response into a CallModel. It first checks that the coroutine is still active, then applies the
 * global request interceptor and tags the request with the expected type. Finally it runs the call
 * synchronously and passes the response to the request's converter.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.daltavio.chat.module_base.entity.CallModel
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request
import okhttp3.Response
import kotlin.reflect.typeOf

/**
  发送call类型消息
 */
suspend fun CoroutineScope.postCallModel(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): CallModel? {
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.path = path
    request.method = Method.POST
    // The scope's CoroutineExceptionHandler, if one is present, becomes the request group.
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    block?.invoke(request)
    val baseRequest: BaseRequest = request
    val requestInterceptor: RequestInterceptor? = NetConfig.requestInterceptor
    requestInterceptor?.interceptor(baseRequest)
    baseRequest.okHttpRequest.setKType(typeOf<CallModel?>())
    val okHttpRequest: Request = baseRequest.buildRequest()
    val response: Response = baseRequest.okHttpClient.newCall(okHttpRequest).execute()
    val converter: NetConverter = baseRequest.converter
    try {
        val type = CallModelTypeToken().type
        return converter.onConvert<CallModel>(type, response) as CallModel?
    } catch (e: NetException) {
        // Network exceptions are rethrown unchanged. Any other failure during conversion is
        // wrapped in a ConvertException that carries the response.
        throw e
    } catch (e: Throwable) {
        // 非网络异常统一包装为转换异常
        throw ConvertException(response, cause = e)
    }
}
