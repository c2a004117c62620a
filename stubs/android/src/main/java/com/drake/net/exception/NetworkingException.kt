// Stand-in for the Net library (com.drake.net): the request failed on the network (an IOException other than the ones below).
package com.drake.net.exception

import okhttp3.Request

class NetworkingException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null
) : NetException(request, message, cause)
