/*
 * Implements PictureSelector's ImageEngine on Glide. The constructor is private, so the only
 * instance is the lazily built one that createGlideEngine returns. The simple load hands the URL
 * straight to Glide, while folder covers and grid thumbnails are requested as fixed 180 and 200
 * pixel squares and centre-cropped. The preview load decodes a Bitmap so its dimensions can choose
 * between the ordinary view and the subsampling view.
 */
package com.dorretra.music.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector loads every picture it shows through Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    companion object {
        /**
         * by lazy builds the engine on first use and, in its default synchronized mode, only once
         * even across threads.
         */
        private val sInstance by lazy { GlideEngine() }

        fun createGlideEngine() = sInstance
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Preview: a long picture goes to the subsampling view, any other to the plain one.
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView,
        callback: OnImageCompleteCallback?
    ) {
        // Loads a Bitmap rather than a Drawable so the width and height are known before the
        // target view is chosen.
        Glide.with(context).asBitmap().load(url).into(object : ImageViewTarget<Bitmap>(imageView) {
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                // The loading indicator is shown when the request starts and hidden on failure or
                // as soon as a result arrives, including a null one.
                callback?.onShowLoading()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                callback?.onHideLoading()
            }

            override fun setResource(resource: Bitmap?) {
                callback?.onHideLoading()
                resource ?: return
                val isLong = MediaUtils.isLongImg(resource.width, resource.height)
                // Exactly one of the two views is visible afterwards, so a picture shown earlier
                // in the other view is hidden.
                longImageView.visibility = if (isLong) View.VISIBLE else View.GONE
                imageView.visibility = if (isLong) View.GONE else View.VISIBLE
                if (isLong) {
                    longImageView.setImage(ImageSource.cachedBitmap(resource))
                } else {
                    imageView.setImageBitmap(resource)
                }
            }
        })
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }
}
