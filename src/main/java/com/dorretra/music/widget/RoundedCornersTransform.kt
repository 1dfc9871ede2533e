/*
 * Draws the source through a clamped BitmapShader into a pooled ARGB_8888 bitmap of the same size,
 * first as one rounded rectangle. Each corner meant to stay square is then painted over with a
 * plain square whose side equals radius. outWidth and outHeight are ignored, so the result keeps
 * the source size. The key string holds radius and all four flags and feeds the disk cache key,
 * equals and hashCode, so instances with equal settings share cached results.
 */
package com.dorretra.music.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the chosen corners of a bitmap by radius (px); the others stay square.
 */
class RoundedCornersTransform(
    context: Context,
    private val radius: Float,
    private val leftTop: Boolean = true,
    private val rightTop: Boolean = true,
    private val leftBottom: Boolean = true,
    private val rightBottom: Boolean = true
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width.toFloat()
        val h = toTransform.height.toFloat()
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        // Marks the result as having transparency, so the area cut away at the rounded corners is
        // not drawn opaque.
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The shader sits at the canvas origin, so each shape drawn shows the matching part of the
        // source. For example, with w 100 and radius 20, an unrounded top right repaints
        // (80,0)-(100,20).
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val canvas = Canvas(result)
        canvas.drawRoundRect(RectF(0f, 0f, w, h), radius, radius, paint)
        // Square corners are painted over again in full.
        if (!leftTop) canvas.drawRect(0f, 0f, radius, radius, paint)
        if (!rightTop) canvas.drawRect(w - radius, 0f, w, radius, paint)
        if (!leftBottom) canvas.drawRect(0f, h - radius, radius, h, paint)
        if (!rightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint)
        // Detaches the result from the canvas before it is returned.
        canvas.setBitmap(null)
        return result
    }

    private fun key() = "com.dorretra.music.widget.RoundedCornersTransform$radius$leftTop$rightTop$leftBottom$rightBottom"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key().toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is RoundedCornersTransform && other.key() == key()

    override fun hashCode(): Int = key().hashCode()
}
