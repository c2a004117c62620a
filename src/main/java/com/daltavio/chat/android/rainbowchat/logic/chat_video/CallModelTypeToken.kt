/*
 * Supplies the reflected CallModel type used when converting call responses.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.daltavio.chat.module_base.entity.CallModel
import com.drake.net.reflect.TypeToken

class CallModelTypeToken : TypeToken<CallModel>()
