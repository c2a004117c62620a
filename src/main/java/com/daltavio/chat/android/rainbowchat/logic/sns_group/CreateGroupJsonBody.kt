/*
 * Request-setup function that turns the given DataFromClient into JSON with Gson and sets it as
 * the body of the BodyRequest it receives.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.request.BodyRequest
import com.selsatec.framework.dto.DataFromClient

/**
 * 请求配置 BodyRequest.() -> Unit 的实现：将请求数据以 JSON 写入请求体
 * */
class CreateGroupJsonBody(private val dataFromClient: DataFromClient): Function1<BodyRequest, Unit> {

    override fun invoke(request: BodyRequest) {
       request.json(GsonUtils.toJson(dataFromClient))
    }

}
