/*
 * A type token for Any?, which post passes to the response converter.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.drake.net.reflect.TypeToken

class ResponseTypeToken : TypeToken<Any?>()
