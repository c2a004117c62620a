// Stand-in for the Net library (com.drake.net): stores the expected result type on the okhttp request.
package com.drake.net.request

import okhttp3.Request
import kotlin.reflect.KType

fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)
