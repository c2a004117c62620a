// Stand-in for the Net library (com.drake.net): the connection to the server failed.
package com.drake.net.exception

import okhttp3.Request

class NetConnectException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null
) : NetException(request, message, cause)
