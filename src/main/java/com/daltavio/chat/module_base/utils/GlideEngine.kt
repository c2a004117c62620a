/*
 * Loads PictureSelector's previews, album covers and grid cells, each as a plain Glide request on
 * the given context. The single instance is created lazily on the first createGlideEngine() call
 * and shared after that.
 */
package com.daltavio.chat.module_base.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine

/**
 * PictureSelector用Glide加载图片的引擎（单例，用createGlideEngine()取得）。
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        // Requests 180x180 pixels, and sizeMultiplier 0.5 scales that to 90x90 before the centre
        // crop and the 8 px corners.
        Glide.with(context).asBitmap().load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        // Grid cells are decoded at 200x200 and centre-cropped to fill the square.
        Glide.with(context).load(url)
            .override(200, 200)
            .centerCrop()
            .into(imageView)
    }

    /**
     * Pauses and resumes only the requests that Glide ties to this context.
     */
    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    companion object {
        private val instance by lazy { GlideEngine() }

        fun createGlideEngine(): GlideEngine = instance
    }
}
