/*
 * Serializes the DataFromClient to JSON with Gson and sets it as the JSON body of the request
 * passed in.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.request.BodyRequest
import com.selsatec.framework.dto.DataFromClient

internal class VoiceAnswerBody(private val dataFromClient: DataFromClient) : (BodyRequest) -> Unit {

    override fun invoke(request: BodyRequest) {
        request.json(GsonUtils.toJson(dataFromClient))
    }
}
