/*
 * Builds a request-body block that serialises the client request with Gson and sends it as JSON.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.request.BodyRequest
import com.selsatec.framework.dto.DataFromClient

internal fun buildInviteBody(request: DataFromClient): BodyRequest.() -> Unit = {
    json(GsonUtils.toJson(request))
}
