/*
 * Holds file details, all as strings, each empty unless supplied to the constructor.
 */
package com.daltavio.chat.module_base.entity

data class FileUploadModel(
        val resType: String = "",
        val resFileName: String = "",
        val resHumanSize: String = "",
        val resSize: String = "",
        val resMd5: String = "",
        val createUseUid: String = ""
)
