// Stand-in for the Net library (com.drake.net) NetConverter: turns a response into the requested type.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.request.BaseRequest
import okhttp3.Response
import java.io.File
import java.lang.reflect.Type

interface NetConverter {

    fun <R> onConvert(succeed: Type, response: Response): R?

    /** The default converter, reachable as plain `DEFAULT` inside implementations (GsonConverter falls back to it). */
    val DEFAULT: NetConverter get() = Companion.DEFAULT

    companion object {
        /** NetConverter.DEFAULT */
        @JvmField
        val DEFAULT: NetConverter = DefaultConverter
    }
}

/**
 * For a 2xx response: the body text for String and Any, the downloaded file for File.
 * Anything else (other types, other codes) throws ConvertException and leaves the body unread.
 */
private object DefaultConverter : NetConverter {
    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        if (response.code !in 200..299) throw ConvertException(response, "HTTP ${response.code}")
        return when (succeed) {
            String::class.java, Any::class.java -> response.body?.string() as R?
            File::class.java -> {
                val request = response.request.tag(BaseRequest::class.java)
                    ?: throw ConvertException(response, "No download settings")
                request.download(response) as R?
            }
            else -> throw ConvertException(response, "NetConverter.DEFAULT cannot convert to $succeed")
        }
    }
}
