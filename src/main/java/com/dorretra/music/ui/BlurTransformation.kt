package com.dorretra.music.ui

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs a cover: the bitmap is scaled down by sampling, then box-blurred with radius (in pixels of
 * the scaled bitmap) once across and once down.
 */
class BlurTransformation(context: Context, private val radius: Int, private val sampling: Int) :
    BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = (toTransform.width / sampling).coerceAtLeast(1)
        val height = (toTransform.height / sampling).coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(toTransform, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        blur(pixels, width, height, 1, width)
        blur(pixels, height, width, width, 1)
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /**
     * One box-blur pass over lines lines of length pixels each; step is the distance between two
     * neighbours of a line, lineStep between the starts of two lines. Edges repeat the end pixel.
     */
    private fun blur(pixels: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        val line = IntArray(length)
        val size = 2 * radius + 1
        for (l in 0 until lines) {
            val start = l * lineStep
            for (i in 0 until length) line[i] = pixels[start + i * step]
            for (i in 0 until length) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                for (k in -radius..radius) {
                    val p = line[(i + k).coerceIn(0, length - 1)]
                    a += p ushr 24
                    r += (p shr 16) and 0xff
                    g += (p shr 8) and 0xff
                    b += p and 0xff
                }
                pixels[start + i * step] =
                    ((a / size) shl 24) or ((r / size) shl 16) or ((g / size) shl 8) or (b / size)
            }
        }
    }

    private fun key() = "com.dorretra.music.ui.BlurTransformation$radius$sampling"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key().toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = key().hashCode()
}
