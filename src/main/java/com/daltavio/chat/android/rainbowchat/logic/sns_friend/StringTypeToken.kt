/*
 * Subclassing TypeToken captures String as a Type, which postForString hands to the converter.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.drake.net.reflect.TypeToken

class StringTypeToken : TypeToken<String>()
