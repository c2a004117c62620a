/*
 * Handles PictureSelector's crop step without showing any crop screen. onStartCrop decodes the
 * source image, cuts out the centred square whose side is the shorter edge, and writes it to the
 * destination as JPEG. It then reports back through the fragment's onActivityResult, using the
 * request code it was given, so PictureSelector carries on as after a normal crop.
 */
package com.daltavio.chat.android.rainbowchat.logic.more.avatar

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.Crop
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.style.PictureSelectorStyle

/**
 * 图片裁剪引擎（头像用）：把所选图片居中裁成正方形，写到PictureSelector给出的目标地址，再把结果交回PictureSelector。
 *
 * @param style 选择器的界面风格；本引擎不显示裁剪界面，所以用不到它
 */
class ImageFileCropEngine(style: PictureSelectorStyle) : CropFileEngine {

    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>,
        requestCode: Int
    ) {
        val resolver = fragment.requireContext().contentResolver
        // use closes the input stream after decoding; an image BitmapFactory cannot decode leaves
        // source null.
        val source = resolver.openInputStream(srcUri).use { BitmapFactory.decodeStream(it) }
        if (source == null) {
            // An empty Intent is enough here, since only the error result code is reported.
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, Intent())
            return
        }
        // 取中间的正方形区域
        val size = Math.min(source.width, source.height)
        // Example: a 4000x3000 image gives size 3000 and offset (500, 0), which keeps the middle
        // 3000x3000; a square image is kept whole.
        val cropped = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // Always written as quality-90 JPEG, whatever the source format was.
        resolver.openOutputStream(destinationUri).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }

        // The width and height extras are both the square's side, so callers see the real output
        // size.
        val result = Intent()
            .putExtra(MediaStore.EXTRA_OUTPUT, destinationUri)
            .putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, size)
            .putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, size)
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, result)
    }
}
