package com.daltavio.chat.module_base.entity

/**
 * 选择转发会话的专用实体类
 */
data class ChooseSendChatModel(
        var dataId: String,
        var name: String,
        var nickName: String,

        var fileNameForUserAvatar: String?,

        var alarmType: Int,

        var isSelected: Boolean // 是否选中
)
