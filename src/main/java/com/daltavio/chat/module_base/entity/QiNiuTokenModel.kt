/*
 * Token and expiry; the mutable time defaults to zero until set.
 */
package com.daltavio.chat.module_base.entity

data class QiNiuTokenModel(
        val token: String,
        val expire: Int,
        //自定义 获取时间
        var time: Long = 0
)
