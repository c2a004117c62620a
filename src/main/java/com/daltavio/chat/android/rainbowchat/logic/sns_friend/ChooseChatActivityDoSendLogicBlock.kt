/*
 * Request setup that serializes the given DataFromClient with Gson and sets it as the JSON body of
 * a BodyRequest.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.request.BodyRequest
import com.selsatec.framework.dto.DataFromClient

class ChooseChatActivityDoSendLogicBlock(private val dataFromClient: DataFromClient) :
    (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(GsonUtils.toJson(dataFromClient))
    }
}
