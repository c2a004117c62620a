/*
 * One page of BlackListChildModel entries with paging counts; the list may be null.
 */
package com.daltavio.chat.module_base.entity

data class BlackListModel(
    val count: Int,
    val entityList: MutableList<BlackListChildModel>?,
    val page: Int,
    val pageNum: Int,
    val totalPage: Int
)
