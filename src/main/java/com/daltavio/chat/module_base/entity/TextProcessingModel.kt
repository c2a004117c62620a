package com.daltavio.chat.module_base.entity

/**
 * Pairs rex with text styling; size and color default to 0, both flags to false.
 */
data class TextProcessingModel(
    var rex: String,
    var size: Int = 0,
    var color: Int = 0,
    var isBold: Boolean = false,
    var isItalic: Boolean = false
)
