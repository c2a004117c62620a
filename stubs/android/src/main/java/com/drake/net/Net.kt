// Stand-in for the Net library (com.drake.net): Post / Get. Each starts the request on Dispatchers.IO
// and returns a Deferred with the response converted (by the request's converter) to M.
package com.drake.net

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.NetUnknownHostException
import com.drake.net.exception.NetworkingException
import com.drake.net.interfaces.NetDeferred
import com.drake.net.reflect.TypeToken
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf

/**
 * POST [path] (absolute, or relative to NetConfig.host). [block] configures the request before
 * NetConfig.requestInterceptor sees it. A failure does not cancel the caller's scope; it is thrown by await().
 */
inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> = netAsync {
    val request = BodyRequest()
    request.path = path
    request.method = Method.POST
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<M>())
    request.execute(object : TypeToken<M>() {}.type) as M
}

/** GET [path]; same as [Post] without a body. For M = File the body is saved as the download settings say. */
inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> = netAsync {
    val request = UrlRequest()
    request.path = path
    request.method = Method.GET
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<M>())
    request.execute(object : TypeToken<M>() {}.type) as M
}

/**
 * Runs [block] on Dispatchers.IO as a child of this scope under its own SupervisorJob: cancelling the
 * scope cancels the request, while a failure only reaches whoever awaits it.
 */
@PublishedApi
internal fun <M> CoroutineScope.netAsync(block: suspend CoroutineScope.() -> M): Deferred<M> {
    val supervisor = SupervisorJob(coroutineContext[Job])
    val deferred = async(Dispatchers.IO + supervisor, block = block)
    supervisor.complete() // completes as soon as the request does
    return NetDeferred(deferred)
}

/** Sends the request (cancelled with the coroutine) and converts the response to [type]. */
@PublishedApi
internal suspend fun BaseRequest.execute(type: Type): Any? {
    val okRequest = buildRequest()
    val response = try {
        suspendCancellableCoroutine<Response> { cont ->
            val call = okHttpClient.newCall(okRequest)
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
                override fun onResponse(call: Call, response: Response) {
                    if (cont.isActive) cont.resume(response) else response.close()
                }
            })
        }
    } catch (e: NetException) {
        throw e
    } catch (e: UnknownHostException) {
        throw NetUnknownHostException(okRequest, e.message, e)
    } catch (e: SocketTimeoutException) {
        throw NetSocketTimeoutException(okRequest, e.message, e)
    } catch (e: ConnectException) {
        throw NetConnectException(okRequest, e.message, e)
    } catch (e: IOException) {
        throw NetworkingException(okRequest, e.message, e)
    }
    return response.use {
        try {
            converter.onConvert<Any?>(type, it)
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            currentCoroutineContext().ensureActive()
            throw ConvertException(it, cause = e)
        }
    }
}
