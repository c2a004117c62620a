/*
 * Posts a DataFromClient object as JSON and suspends until the reply has been converted,
 * discarding the result. The request is built by hand, passed to the global interceptor if one is
 * set, run as a blocking call on the IO dispatcher, then handed to the request's converter.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.interfaces.NetDeferred
import com.drake.net.reflect.TypeToken
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.selsatec.framework.dto.DataFromClient
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

/**
 * 上传客户端的ID到服务器
 * <p/>
 */
internal suspend fun CoroutineScope.uploadClientIdRequest(data: DataFromClient) {
    // Because SupervisorJob is the parent of this async, it is not a child of the caller's job,
    // and any failure reaches the caller only through await().
    NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val bodyRequest = BodyRequest()
        bodyRequest.setPath("https://im.chatserver.example:8080/MyControllerJSON2")
        bodyRequest.method = Method.POST
        bodyRequest.setGroup(coroutineContext[CoroutineExceptionHandler])
        bodyRequest.tag(null)
        bodyRequest.json(GsonUtils.toJson(data))
        val request: BaseRequest = bodyRequest
        // Runs after the body is set, so the interceptor sees the complete request before it is
        // built.
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<Any?>())
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        val converter: NetConverter = request.converter
        // A NetException passes through unchanged, and any other error is wrapped in a
        // ConvertException that keeps the response.
        try {
            converter.onConvert<Any>(object : TypeToken<Any>() {}.type, response)
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // 非网络异常统一包装为转换异常
            throw ConvertException(response, cause = e)
        }
    }).await()
}
