// Stand-in for ZFileManager (com.zp.z_file): the file picker's settings. Only fileFilterArray
// (extensions, without the dot) is acted on by the stand-in picker.
package com.zp.z_file.content

class ZFileConfiguration {
    var needLongClick: Boolean = true
    var clickAndAutoSelected: Boolean = false
    var fileFilterArray: Array<String>? = null
    var sortordBy: Int = 0
    var sortord: Int = 0
    var titleGravity: Int = 0
    var maxLength: Int = 9
    var maxSize: Int = 10
}
