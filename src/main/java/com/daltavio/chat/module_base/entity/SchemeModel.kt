package com.daltavio.chat.module_base.entity

/**
 * scheme 协议
 */
data class SchemeModel(
        //扫码跳转的类型
        var t: Int = 0,

        //扫码值
        var i: String = "",

        var ii: String = ""
)
