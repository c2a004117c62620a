/*
 * Builds a POST request to the given path, runs it synchronously on the calling thread and returns
 * the body converted by the request's converter as a nullable String.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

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

/**
 * 扩展方法文本类型返回
 *
 * @param block 请求配置
 */
suspend fun CoroutineScope.postChooseChatString(
    path: String,
    tag: Any? = null,
    block: ((BodyRequest.() -> Unit))?
): String? {
    // Throws straight away if the coroutine has already been cancelled, before any request is
    // built.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        block?.invoke(this)
        // The global interceptor runs after the caller's block, so it sees and can override the
        // caller's settings.
        NetConfig.requestInterceptor?.interceptor(this)
    }
    request.okHttpRequest.setKType(typeOf<String?>())
    // execute() blocks until the response arrives and throws on I/O failure, before any
    // conversion.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    return try {
        converter.onConvert<String>(object : TypeToken<String>() {}.type, response) as String?
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
