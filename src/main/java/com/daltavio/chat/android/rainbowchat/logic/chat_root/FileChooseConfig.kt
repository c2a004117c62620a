/*
 * Supplies the file picker configuration each time it is invoked.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import com.daltavio.chat.module_base.utils.fileFilter
import com.zp.z_file.content.ZFileConfiguration
import com.zp.z_file.content.zFileConfig

object FileChooseConfig : (() -> ZFileConfiguration) {
    override fun invoke(): ZFileConfiguration {
        // apply sets these fields on zFileConfig and returns that same object, so the settings are
        // written again on every invoke.
        return zFileConfig.apply {
            this.needLongClick = false
            this.clickAndAutoSelected = true
            this.fileFilterArray = fileFilter
            this.sortordBy = 4097
            this.sortord = 8193
            this.titleGravity = 1
            this.maxLength = 1
            this.maxSize = 100
        }
    }
}
