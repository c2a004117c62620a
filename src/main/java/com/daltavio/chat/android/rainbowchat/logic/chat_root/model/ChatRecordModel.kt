package com.daltavio.chat.android.rainbowchat.logic.chat_root.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the merged chat record list: the message and the view type it is shown with.
 */
data class ChatRecordModel(override val itemType: Int, val message: Message) : MultiItemEntity
