/*
 * Supplies the runtime Any? type that postBody passes to the converter.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.drake.net.reflect.TypeToken

class PostBodyTypeToken : TypeToken<Any?>()
