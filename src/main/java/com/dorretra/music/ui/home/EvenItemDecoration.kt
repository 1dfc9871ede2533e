/*
 * Splits horizontal spacing in a grid so each column gets the same total offset, with the outer
 * edge gaps equal to the inner gaps. When columnSpace is true, it also adds top spacing to every
 * row after the first.
 */
package com.dorretra.music.ui.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EvenItemDecoration(
    private val space: Int,
    private val column: Int,
    private val columnSpace: Boolean = false
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        // 每个item左右间距之和
        val itemSpace = (column + 1) * space / column

        val i = position % column
        // For example, with space=10 and column=4, itemSpace is 12. The columns get left/right
        // offsets of 10/2, 8/4, 6/6 and 4/8, so each adjacent pair adds up to a 10px gap.
        outRect.left = (i + 1) * space - i * itemSpace

        //每行的第一个itemPosition从0开始。解决列数左右间距的不均匀。
        outRect.right =
            (i + 1) * itemSpace - (i + 1) * space

        //解决行间距。
        if (position >= column && columnSpace) {
            outRect.top = space
        }
    }
}
