/*
 * Tests the search screen end to end. A query is sent through the keyboard's search action, and
 * its results fill the SearchAdapter. Each row opens a different detail screen depending on the
 * result's table. An empty result swaps the list for an empty image. Every query is saved as
 * history in MMKVUtils and shown as tags in flowLayout, newest first; a tag can run its search
 * again and the history can be cleared. The second half opens a new SearchActivity to check that
 * the history survives a relaunch.
 */
package com.dorretra.music

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import backend.Host
import com.dorretra.music.databinding.ActivitySearchBinding
import com.dorretra.music.model.bean.SearchResultResponseItem
import com.dorretra.music.ui.home.MusicActivity
import com.dorretra.music.ui.home.MusicDetailActivity
import com.dorretra.music.ui.home.SearchActivity
import com.dorretra.music.ui.home.VideoDetailActivity
import com.dorretra.music.ui.home.adapter.SearchAdapter
import com.dorretra.music.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun host() {
        // The screens below query this server.
        Host.start()
    }

    @Test
    fun search() {
        Host.login("13800000010")
        var c = Robolectric.buildActivity(SearchActivity::class.java).setup()
        // Binds to the content root, as the activity's own binding field is not read here.
        var b = ActivitySearchBinding.bind(contentOf(c.get()))
        val adapter = b.rvSearch.adapter as SearchAdapter
        // Sets the text and then fires the search action, as pressing the keyboard's search key
        // would.
        fun ime(text: String) {
            b.etSearch.setText(text)
            b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        // Consumes the queued intent, so each call sees only the start that followed the last
        // click.
        fun next() = shadowOf(c.get()).nextStartedActivity

        // A blank query is not searched and not saved in history.
        ime("  ")
        assertEquals(emptyList<String>(), MMKVUtils.getSearchHistoryArray())

        ime("的")
        Host.await { adapter.data.size == 2 }
        // Results keep the server's order: the video first, then the song.
        assertEquals(listOf("video:102", "song:308"), adapter.data.map(::key))
        assertEquals(View.VISIBLE, b.rvSearch.visibility)
        rowView(b.rvSearch, 0).performClick()
        next().let {
            // A video row opens the video detail screen with that video's id.
            assertEquals(VideoDetailActivity::class.java.name, it.component!!.className)
            assertEquals("102", it.getStringExtra(VideoDetailActivity.KEY_VIDEO_ID))
        }
        rowView(b.rvSearch, 1).performClick()
        next().let {
            assertEquals(MusicActivity::class.java.name, it.component!!.className)
            assertEquals("308", it.getStringExtra(MusicActivity.KEY_MUSIC_ID))
            // A song row passes its module id too, here "2".
            assertEquals("2", it.getStringExtra(MusicActivity.KEY_MODULE_ID))
        }

        ime("年级")
        Host.await { adapter.data.size == 4 }
        rowView(b.rvSearch, 0).performClick()
        next().let {
            // A textbook row opens the textbook screen under the plain "ID" key.
            assertEquals(MusicDetailActivity::class.java.name, it.component!!.className)
            assertEquals("201", it.getStringExtra("ID"))
        }

        ime("zzz")
        // "zzz" matches nothing, so the screen waits for the empty image.
        Host.await { b.ivEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.rvSearch.visibility)
        // While results or the empty image show, the history block is hidden.
        assertEquals(View.GONE, b.llHistory.visibility)
        // Clearing the text brings the history back and hides the clear icon.
        b.ivDelete.performClick()
        assertEquals("", b.etSearch.text.toString())
        assertEquals(View.VISIBLE, b.llHistory.visibility)
        assertEquals(View.GONE, b.ivDelete.visibility)
        // Storage keeps queries oldest first, without the blank one.
        assertEquals(listOf("的", "年级", "zzz"), MMKVUtils.getSearchHistoryArray())
        // Opened with no history: the tags show at once.
        assertEquals(listOf("zzz", "年级", "的"), tags(b))
        c.pause().stop().destroy()

        // A fresh screen must build its tags from storage alone.
        c = Robolectric.buildActivity(SearchActivity::class.java).setup()
        b = ActivitySearchBinding.bind(contentOf(c.get()))
        val results = b.rvSearch.adapter as SearchAdapter
        assertEquals(listOf("zzz", "年级", "的"), tags(b))
        // Index 1 is the "年级" tag, which runs that query again.
        b.flowLayout.getChildAt(1).performClick()
        Host.await { results.data.size == 4 }
        // That query's first result comes from the "music" table.
        assertEquals("music", results.data[0].table)
        // Searching a term already in history does not reorder the tags.
        assertEquals(listOf("zzz", "年级", "的"), tags(b))
        ime("小")
        // A new term goes to the front of the tags before its results arrive.
        assertEquals(listOf("小", "zzz", "年级", "的"), tags(b))
        Host.await { results.data.size == 3 }

        b.tvClearHistory.performClick()
        // Clearing removes every tag and the stored history.
        assertEquals(0, b.flowLayout.childCount)
        assertEquals(emptyList<String>(), MMKVUtils.getSearchHistoryArray())
        // Nothing on this screen started an activity.
        assertNull(shadowOf(c.get()).nextStartedActivity)
        c.pause().stop().destroy()
    }

    /**
     * Matches the "table:id" form that favourites() in Screens.kt uses.
     */
    private fun key(item: SearchResultResponseItem) = "${item.table}:${item.id}"

    /**
     * Reads tag labels in layout order, which is newest first.
     */
    private fun tags(b: ActivitySearchBinding) = (0 until b.flowLayout.childCount).map { (b.flowLayout.getChildAt(it) as TextView).text.toString() }
}
