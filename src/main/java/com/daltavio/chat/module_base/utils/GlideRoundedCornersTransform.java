/*
 * Centre-crops the bitmap to the requested size, then paints it through a bitmap shader as a
 * rounded rectangle, so the corners outside that shape stay transparent. For BOTTOM, a plain
 * rectangle is painted over the top radius rows, which squares the upper corners. equals, hashCode
 * and the disk key all come from the radius and corner type, so Glide shares cached results only
 * between transforms with matching settings.
 */
package com.daltavio.chat.module_base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide变换：居中裁剪到目标大小后，把指定的角（全部或仅底部两个角）画成圆角。
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {
	private static final String ID = "com.daltavio.chat.module_base.utils.GlideRoundedCornersTransform";

	public enum CornerType {
		/** 四个角都是圆角 */
		ALL,
		/** 只有底部两个角是圆角 */
		BOTTOM
	}

	private final int radius;
	private final CornerType cornerType;

	/**
	 * @param radius     圆角半径（像素）
	 * @param cornerType 哪些角是圆角
	 */
	public GlideRoundedCornersTransform(int radius, CornerType cornerType) {
		this.radius = radius;
		this.cornerType = cornerType;
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
		int w = source.getWidth();
		int h = source.getHeight();
		Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
		// Marks the result as having alpha so the transparent area outside the rounded shape is
		// kept.
		result.setHasAlpha(true);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		Canvas canvas = new Canvas(result);
		canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
		if (cornerType == CornerType.BOTTOM) {
			// 上半部分画成直角
			canvas.drawRect(0, 0, w, Math.min(radius, h), paint);
		}
		return result;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlideRoundedCornersTransform
				&& ((GlideRoundedCornersTransform) o).radius == radius
				&& ((GlideRoundedCornersTransform) o).cornerType == cornerType;
	}

	@Override
	public int hashCode() {
		// Example: radius 20 with BOTTOM hashes ID followed by 20BOTTOM. The disk cache key is
		// built from the same text, so the two stay consistent.
		return (ID + radius + cornerType).hashCode();
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update((ID + radius + cornerType).getBytes(StandardCharsets.UTF_8));
	}
}
