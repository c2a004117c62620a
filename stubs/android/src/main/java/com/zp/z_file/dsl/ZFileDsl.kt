// Stand-in for ZFileManager (com.zp.z_file): the zfile { config { }; result { } } picker, without UI.
// It "picks" every file of one folder: the one named by the system property zfile.dir, else the
// app's external files dir, keeping only the extensions in the configuration's fileFilterArray.
package com.zp.z_file.dsl

import androidx.appcompat.app.AppCompatActivity
import com.zp.z_file.content.ZFileBean
import com.zp.z_file.content.ZFileConfiguration
import com.zp.z_file.content.zFileConfig
import java.io.File

class ZFileDsl {
    internal var configBlock: (() -> ZFileConfiguration)? = null
    internal var resultBlock: ((List<ZFileBean>?) -> Unit)? = null
}

fun ZFileDsl.config(block: () -> ZFileConfiguration) {
    configBlock = block
}

fun ZFileDsl.result(block: (List<ZFileBean>?) -> Unit) {
    resultBlock = block
}

fun AppCompatActivity.zfile(block: ZFileDsl.() -> Unit) {
    val dsl = ZFileDsl().apply(block)
    val config = dsl.configBlock?.invoke() ?: zFileConfig
    val dir = System.getProperty("zfile.dir")?.let { File(it) } ?: getExternalFilesDir(null)
    val extensions = config.fileFilterArray?.map { it.lowercase() }
    val files = dir?.listFiles()
        ?.filter { it.isFile && (extensions == null || it.extension.lowercase() in extensions) }
        ?.sortedBy { it.name }
    dsl.resultBlock?.invoke(files?.map { ZFileBean(it.path) })
}
