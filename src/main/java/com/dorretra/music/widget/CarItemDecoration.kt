/*
 * Draws horizontal divider strips under the rows of a RecyclerView. The constructor turns
 * dimension and color resources into pixel sizes and a paint. getItemOffsets then reserves
 * dividerHeight pixels below each item, and onDraw fills that gap with a rectangle inset by the
 * parent's padding plus the extra left and right insets.
 */
package com.dorretra.music.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorretra.music.R

class CarItemDecoration(context: Context, @DimenRes private var dividerHeightRes: Int, @ColorRes var colorRes: Int,
                        var paddingLeft: Int = R.dimen.zero,
                        var paddingRight: Int = R.dimen.zero) : RecyclerView.ItemDecoration() {

    private val dividerHeight = context.resources
        .getDimensionPixelSize(dividerHeightRes)
    private val dividerPaint = Paint()

    /**
     * Resolved to pixels only once, at construction.
     */
    private val dividerPaddingLeftLength = context.resources
        .getDimensionPixelSize(paddingLeft)

    private val dividerPaddingRightLength = context.resources
        .getDimensionPixelSize(paddingRight)

    init {
        dividerPaint.color = ContextCompat.getColor(context, colorRes)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // This space is reserved below every item, including the last, and it is the strip that
        // onDraw paints into.
        outRect.bottom = dividerHeight
    }

    // Draws a divider below every child except the last one.
    override fun onDraw(c: Canvas, parent: RecyclerView,
                        state: RecyclerView.State) {
        val childCount = parent.childCount
        val left = parent.paddingLeft + dividerPaddingLeftLength
        // For example, a width of 1080 with no parent padding and a 16px right inset gives 1064.
        val right = parent.width - parent.paddingRight - dividerPaddingRightLength
        // With zero or one attached child the range is empty and nothing is drawn.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            c.drawRect(left.toFloat(), child.bottom.toFloat(),
                right.toFloat(), child.bottom
                        + dividerHeight.toFloat(), dividerPaint)
        }
    }
}
