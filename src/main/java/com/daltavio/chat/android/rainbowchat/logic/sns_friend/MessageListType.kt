/*
 * Gives Gson the full List<Message> type, which erasure would otherwise lose.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.google.gson.reflect.TypeToken

class MessageListType : TypeToken<List<Message>>()
