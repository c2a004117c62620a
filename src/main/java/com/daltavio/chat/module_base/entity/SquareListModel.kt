/*
 * Holds one page of square list entries with its paging counters; entityList may be null.
 */
package com.daltavio.chat.module_base.entity

data class SquareListModel(
    val count: Int,
    val entityList: MutableList<SquareListChildModel>?,
    val page: Int,
    val pageNum: Int,
    val totalPage: Int
)
