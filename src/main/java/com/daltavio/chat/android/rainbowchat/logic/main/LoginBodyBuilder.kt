/*
 * Turns the given client data into JSON with Gson and sets that JSON as the body of whatever
 * request it is invoked on.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.request.BodyRequest
import com.selsatec.framework.dto.DataFromClient

class LoginBodyBuilder(private val data: DataFromClient):(BodyRequest)->Unit{
    override fun invoke(request: BodyRequest) {
        request.json(GsonUtils.toJson(data))
    }
}
