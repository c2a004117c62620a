/*
 * Turns a DataFromClient into the request block taken by Post, serializing the whole object with
 * Gson as the body.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.request.BodyRequest
import com.selsatec.framework.dto.DataFromClient

/**
 * 以 JSON 形式提交请求数据
 **/
internal class InviteCodeBodyBlock(private val data: DataFromClient) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(GsonUtils.toJson(data))
    }
}
