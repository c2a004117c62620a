package com.daltavio.chat.android.rainbowchat.logic.main

import com.drake.net.scope.AndroidScope

/**
 * 上传客户端的ID到服务器的错误处理handler
 * <p/>
 */

internal val UploadClientIdErrorHandler = { _: AndroidScope, _: Throwable ->
    // do nothing now
}
