/*
 * Serializes a DataFromClient with Gson and sets it as the JSON body of a BodyRequest, so it can
 * be passed wherever a request configuration lambda is expected.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.request.BodyRequest
import com.selsatec.framework.dto.DataFromClient

/**
 * 请求被叫
 */
internal class CallJsonBody(private val data: DataFromClient) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        //request.json拓展函数, 可以非常轻松的对整个body进行自定义
        request.json(GsonUtils.toJson(data))
    }
}
