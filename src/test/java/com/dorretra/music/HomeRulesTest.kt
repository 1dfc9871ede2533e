/*
 * Runs under Robolectric so that real RecyclerView layout works on the JVM, and checks the offsets
 * EvenItemDecoration gives five items in a three-column grid. offsets builds a 600 by 600
 * RecyclerView with three spans and five items 50 px high. It then measures and lays out the view
 * so that each item's left, right and top insets are recorded.
 */
package com.dorretra.music

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorretra.music.ui.home.EvenItemDecoration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    /**
     * In the expected offsets, each item's left plus right inset is 40, so all three columns keep
     * equal content width.
     */
    @Test
    fun evenItemDecorationSpacesGridColumnsEvenly() {
        // 3 columns, space 30: every outer and inner gap is 30 (left+right of neighbours); later rows get a top gap only with columnSpace
        assertEquals(listOf(listOf(30, 10, 0), listOf(20, 20, 0), listOf(10, 30, 0), listOf(30, 10, 30), listOf(20, 20, 30)),
            offsets(EvenItemDecoration(30, 3, true)))
        // Built from two arguments, the decoration is expected to give no top inset to any item,
        // the second row included.
        assertEquals(listOf(0, 0, 0, 0, 0), offsets(EvenItemDecoration(30, 3)).map { it[2] })
    }

    private fun offsets(decoration: EvenItemDecoration): List<List<Int>> {
        val context = RuntimeEnvironment.getApplication()
        val rv = RecyclerView(context)
        val lm = GridLayoutManager(context, 3)
        rv.layoutManager = lm
        rv.addItemDecoration(decoration)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 5
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(-1, 50) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 600, 600)
        // findViewByPosition returns null for an item not laid out. Two rows of 50 px fit in 600
        // px, so all five exist and the !! holds.
        return (0 until 5).map { val v = lm.findViewByPosition(it)!!; listOf(lm.getLeftDecorationWidth(v), lm.getRightDecorationWidth(v), lm.getTopDecorationHeight(v)) }
    }
}
