/*
 * Supplies the Any type that the matching POST's converter receives.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_video

import com.drake.net.reflect.TypeToken

class VoiceAnswerTypeToken : TypeToken<Any>()
