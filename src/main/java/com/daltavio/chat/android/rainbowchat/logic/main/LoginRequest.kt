/*
 * Sends the login data as a JSON POST on an IO coroutine, converts the reply into a LoginModel and
 * passes it to the login activity. The request is assembled by hand: path, method and body first,
 * then the global request interceptor, then the expected result type, before the OkHttp call runs
 * synchronously. After the result arrives, the square display flag is saved globally and login
 * completes directly or through the version update dialog.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import com.daltavio.chat.android.rainbowchat.utils.AppVersionUpdate
import com.daltavio.chat.module_base.base.BaseApp
import com.daltavio.chat.module_base.entity.LoginModel
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.interfaces.NetDeferred
import com.drake.net.reflect.TypeToken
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

suspend fun CoroutineScope.loginRequest(data: DataFromClient, activity: TelLoginCodeActivity) {
    // The fresh SupervisorJob is the parent of this async, so cancelling the caller does not
    // cancel the request and a failure stays inside it until await rethrows it.
    val dataResponse = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val dataPost = BodyRequest().apply {
            setPath("https://im.chatservice.example:8080/MyControllerJSON2")
            this.method = Method.POST
            setGroup(coroutineContext[CoroutineExceptionHandler])
            this.tag(null)
            LoginBodyBuilder(data).invoke(this)
        }
        // Runs after the body is set so the interceptor sees the complete request; it is skipped
        // when no interceptor is configured.
        NetConfig.requestInterceptor?.interceptor(dataPost)
        dataPost.okHttpRequest.setKType(typeOf<LoginModel>())
        val request = dataPost.buildRequest()
        val response = dataPost.okHttpClient.newCall(request).execute()
        val converter = dataPost.converter
        try {
            converter.onConvert<LoginModel>(object : TypeToken<LoginModel>() {}.type, response) as LoginModel
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, cause = e)
        }
    }).await()

    // Stored before the version check, so the flag is set even while login waits on the update
    // dialog.
    BaseApp.displaySquareFlag = dataResponse.displaySquareFlag

    //有需要更新的版本时，先弹出更新提示再完成登录
    val info = dataResponse!!.versionInfo
    if (info != null) {
        if (info.isUpdate) {
            // loginSuccess runs only from the dialog's callback, not right away.
            AppVersionUpdate.instance
                .setData(activity, info) { _, _ -> activity.loginSuccess(dataResponse) }
        } else {
            activity.loginSuccess(dataResponse)
        }
    } else activity.loginSuccess(dataResponse)
}
