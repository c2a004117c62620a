package com.daltavio.chat.module_base.entity

/**
 * Describes the latest client APK: its URL, version code (a String) and name, file size, update
 * notes and two update flags.
 */
data class UpdateInfoModel(
    val latestClientAPKURL: String,
    val latestClientAPKVersionCode: String,
    val latestClientAPKVersionName: String,
    val latestClientAPKFileSize: Long,
    val latestClientAPKUpdateContent: String,
    val needUpdate: Boolean,
    val isUpdate: Boolean
)
