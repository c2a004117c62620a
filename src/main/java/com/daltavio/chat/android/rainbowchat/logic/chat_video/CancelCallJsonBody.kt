/*
 * Acts as the configuration block for a body request: it serializes the given DataFromClient with
 * Gson and sets it as the JSON body.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.request.BodyRequest
import com.selsatec.framework.dto.DataFromClient

/**
 * 转json body
 */
class CancelCallJsonBody(private val dataFromClient: DataFromClient): (BodyRequest)-> Unit {
    override fun invoke(post: BodyRequest) {
        post.json(GsonUtils.toJson(dataFromClient))
    }
}
