/*
 * Scales a bitmap by a factor with filtering, optionally recycling the source, and writes a bitmap
 * to a file as JPEG, turning any failure into false.
 */
package com.selsatec.android;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap相关的工具方法。
 */
public class BitmapHelper {
	private static final String TAG = BitmapHelper.class.getSimpleName();

	/**
	 * 按比例缩放图片。
	 *
	 * @param scale     缩放比例（1表示原大小）
	 * @param recycleOld 是否回收原图（生成了新图时才回收）
	 * @return 缩放后的图片
	 */
	public static Bitmap decreaseBitmapSize(Bitmap bitmap, float scale, boolean recycleOld) {
		// Each side is rounded and kept at least 1 pixel, so a 3px width at scale 0.1 becomes 1,
		// not 0.
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		// createScaledBitmap can return the same object when the size is unchanged; recycling it
		// then would destroy the result.
		if (recycleOld && newBitmap != bitmap)
			bitmap.recycle();
		return newBitmap;
	}

	/**
	 * 把图片以JPEG格式保存到文件。
	 *
	 * @param quality 压缩质量（0~100）
	 * @return 保存成功时返回true
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, int quality, File file) {
		// try-with-resources closes the stream even when compress throws.
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (Exception e) {
			Log.w(TAG, "保存图片到" + file + "失败：" + e.getMessage(), e);
			return false;
		}
	}
}
