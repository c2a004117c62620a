/*
 * Mutable call message record where every field has a default, so it can be built with no
 * arguments.
 */
package com.daltavio.chat.module_base.entity

data class CallMessageModel(
    var fromUserId: String="", //消息发起人id
    var toUserId: String="",  //消息接收者id
    var time: Long=0L,
    var type: Int=0,
    var callType: Int=0
)
