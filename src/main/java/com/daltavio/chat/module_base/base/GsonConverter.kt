/*
 * Converts HTTP responses into typed results. The library's default converter runs first, and only
 * when it throws ConvertException does the response code pick a fallback. For 2xx responses, a
 * JSON object whose code field is 200 has its data field deserialized with the shared Gson
 * instance, and a body that is not such an object is deserialized whole. 4xx, 5xx and any other
 * codes become the matching exceptions.
 */
package com.daltavio.chat.module_base.base

import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

class GsonConverter : NetConverter {
    companion object {
        /**
         * Nulls are written out as fields instead of being omitted when serializing.
         */
        val gson: Gson = GsonBuilder().serializeNulls().create()
    }

    override fun <R> onConvert(succeed: Type, response: Response): R? { return try {
        // 方案一，保留原来的自动匹配方式，失败则进入后台二次解析
        DEFAULT.onConvert(succeed, response)
    } catch (e: ConvertException) {
        when (response.code) {
            in 200..299 -> {
                // 方案二，自定义解析
                val body = response.body?.string() ?: return null // 解析response
                // A missing code or data field, or a body that is not a JSON object, raises
                // JSONException and falls through to the raw-string parse; for example, a bare
                // array body like [1,2] is parsed whole.
                try {
                    val json = JSONObject(body)
                    // 校验后台code
                    if (json.getInt("code") != 200) throw ResponseException(
                        response, json.optString("message", "")
                    )
                    parseBody<R>(json.getString("data"), succeed) // 仅为data解析
                } catch (e: JSONException) {
                    parseBody<R>(body, succeed) // 用原始字符串解析
                }
            }
            in 400..499 -> { // Http错误处理
                throw RequestParamsException(response, response.code.toString())
            }
            in 500..Int.MAX_VALUE -> throw ServerResponseException(response, response.code.toString())
            else -> throw ConvertException(response)
        }
    }
    }

    private fun <R> parseBody(json: String, succeed: Type): R = gson.fromJson(json, succeed)
}
