/*
 * Builds the JSON body for a request reporting a finished file upload. An instance is passed as
 * the configuration block of a Net Post call, and when invoked it writes a DataFromClient envelope
 * holding the login token and user id into the BodyRequest.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.utils.defaultLoginName
import com.drake.net.request.BodyRequest
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient

internal class FileUploadBodyBuilder(
    private val fileName: String,
    private val fileSize: Long,
    private val fileMd5: String
) : (BodyRequest) -> Unit {
    override fun invoke(body: BodyRequest) {
        // The file map is serialized to a JSON string and stored as newData, so the outer JSON
        // carries it as an escaped string; fileSize is sent as decimal text.
        body.json(
            GsonUtils.toJson(
                DataFromClient.n().setProcessorId(1015).setJobDispatchId(23)
                    .setActionId(7).setToken(defaultLoginName?.loginUserToken)
                    .setUserId(defaultLoginName?.loginUserId).setNewData(
                        GsonUtils.toJson(
                            RestHashMap.n().p("resType", "0")
                                .p("resFileName", fileName).p("resSize", fileSize.toString())
                                .p("resMd5", fileMd5).p(
                                    "createUserUid",
                                    MyApplication.getInstance2().imClientManager.localUserInfo.user_uid
                                )
                        )
                    )
            )
        )
    }
}
