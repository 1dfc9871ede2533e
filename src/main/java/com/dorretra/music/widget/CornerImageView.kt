/*
 * Clips the image to a rounded rectangle before drawing it. The path is rebuilt from the current
 * width and height on every draw, so it follows resizes. A radius of 0 or less draws the plain
 * image.
 */
package com.dorretra.music.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView drawn inside a rounded rectangle of setRoundCorner's radius (px).
 */
class CornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var mRadius = 0f
    private val mPath = Path()
    private val mRect = RectF()

    fun setRoundCorner(radius: Int) {
        // invalidate makes the new radius take effect on the next draw.
        mRadius = radius.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (mRadius > 0) {
            mRect.set(0f, 0f, width.toFloat(), height.toFloat())
            mPath.reset()
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW)
            // The clip must come before super.onDraw, because only drawing done after it is cut to
            // the rounded shape.
            canvas.clipPath(mPath)
        }
        super.onDraw(canvas)
    }
}
