/*
 * Tests the video screens and the web view. The video detail screen shows its details and an HTML
 * description with an image, toggles a favourite checked on the backend, and plays the video. On
 * resume it reloads its details without rebuilding the player. The full-screen player starts its
 * URL as soon as it opens; the video list opens a detail screen for the tapped row; the web view
 * loads the URL it is given. Playback is observed by having the shadow MediaPlayer record every
 * data source it is given.
 */
package com.dorretra.music

import android.content.Intent
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import backend.Host
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorretra.music.databinding.ActivityFullScreenVideoBinding
import com.dorretra.music.databinding.ActivityVideoDetailBinding
import com.dorretra.music.databinding.ActivityVideoListBinding
import com.dorretra.music.databinding.ActivityWebViewBinding
import com.dorretra.music.model.bean.MusicClassDirItemData
import com.dorretra.music.ui.home.FullScreenVideoActivity
import com.dorretra.music.ui.home.VideoDetailActivity
import com.dorretra.music.ui.video.VideoListActivity
import com.dorretra.music.ui.webview.WebViewActivity
import com.dorretra.music.viewmodel.MusicClassModel
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    /**
     * Application context for building intents.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private val played = mutableListOf<DataSource>()
    /**
     * Server root used to build expected URLs.
     */
    private lateinit var base: String

    @Before
    fun host() {
        base = Host.start().baseUrl()
    }

    /**
     * Must be called before a player is set up; each data source handed to a shadow player is
     * recorded, with a duration of 1000 ms.
     */
    private fun listen() = ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 0) }

    @Test
    fun videoDetail() {
        val token = Host.login("13900000611")
        listen()
        val c = Robolectric.buildActivity(VideoDetailActivity::class.java,
            Intent(app, VideoDetailActivity::class.java).putExtra(VideoDetailActivity.KEY_VIDEO_ID, "101")).setup()
        // This screen keeps its binding in a field named mViewBinding.
        val b = field<ActivityVideoDetailBinding>(c.get(), "mViewBinding")
        Host.await { b.tvName.text.isNotEmpty() }
        assertEquals(listOf("认识钢琴键盘", "林雅琴", "钢琴教研组长"),
            listOf(b.tvName, b.tvAuthor, b.tvAuthorTitle).map { it.text.toString() })
        // The description is rendered HTML, so it comes back as Spanned text.
        val desc = b.tvVideoDesc.text as Spanned
        assertTrue(desc.toString().contains("本课带你认识钢琴的黑键与白键。"))
        // single() also checks there is exactly one image, and its source is the server's cover
        // file.
        assertEquals(base + "files/cover.png", desc.getSpans(0, desc.length, ImageSpan::class.java).single().source)

        assertEquals("收藏", b.tvCollect.text.toString())
        // Each switch is awaited on the label, then checked on the backend.
        b.tvCollect.performClick()
        Host.await { b.tvCollect.text == "已收藏" }
        assertTrue("video:101" in favourites(token))
        b.tvCollect.performClick()
        Host.await { b.tvCollect.text == "收藏" }
        assertFalse("video:101" in favourites(token))

        val vm = field<MusicClassModel>(c.get(), "mViewModel")
        // Waits for the video URL so the start button has something to play.
        Host.await { vm.mVideoUrl.value != null }
        b.detailPlayer.startButton.performClick()
        // One start plays exactly one source, the video's file URL.
        assertEquals(listOf(DataSource.toDataSource(base + "files/video/101.mp4")), played)
        // Back on the screen the detail loads again; the player is not set up anew.
        val thumb = { b.detailPlayer.findViewById<ViewGroup>(com.shuyu.gsyvideoplayer.R.id.thumb).getChildAt(0) }
        val shown = thumb()
        c.pause().resume()
        // Waits until the view model scope has no child jobs, so the reload started by resume has
        // finished.
        Host.await { vm.viewModelScope.coroutineContext.job.children.none() }
        // The same thumb view means the player was not set up again on resume.
        assertSame(shown, thumb())
        c.pause().stop().destroy()
    }

    @Test
    fun fullScreenPlaysUrl() {
        val url = base + "files/song/301.mp4"
        listen()
        val c = Robolectric.buildActivity(FullScreenVideoActivity::class.java,
            Intent(app, FullScreenVideoActivity::class.java).putExtra(FullScreenVideoActivity.KEY_MP4_URL, url)).setup()
        // Playback starts during setup, with no click.
        assertEquals(listOf(DataSource.toDataSource(url)), played)
        // The player's title is a fixed label, whatever the URL.
        assertEquals("视频详情", field<ActivityFullScreenVideoBinding>(c.get(), "mBinding").videoPlayer.titleTextView.text)
        c.pause().stop().destroy()
    }

    @Test
    fun videoList() {
        Host.login("13900000612")
        val c = Robolectric.buildActivity(VideoListActivity::class.java,
            Intent(app, VideoListActivity::class.java).putExtra(VideoListActivity.KEY_VIDEO_CLASS_ID, "11")).setup()
        val rv = field<ActivityVideoListBinding>(c.get(), "mBinding").recyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = rv.adapter as BaseQuickAdapter<MusicClassDirItemData, *>
        Host.await { adapter.data.isNotEmpty() }
        assertEquals(listOf("认识钢琴键盘", "正确的坐姿与手型"), adapter.data.map { it.name })
        // Laid out by hand here; without a layout pass the view holder lookup below would find
        // nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val item = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("正确的坐姿与手型", item.findViewById<TextView>(R.id.tv_name).text.toString())
        // Clicking the item view opens that row's video.
        item.performClick()
        val next = shadowOf(c.get()).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, next.component?.className)
        assertEquals("102", next.getStringExtra(VideoDetailActivity.KEY_VIDEO_ID))
        c.pause().stop().destroy()
    }

    @Test
    fun webViewLoadsUrl() {
        // A page served by the test server.
        val url = base + "files/pay.html"
        val c = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra(WebViewActivity.KEY_WEB_VIEW_URL, url)).setup()
        // The binding's root is the WebView itself, and its shadow records the last URL loaded.
        assertEquals(url, shadowOf(field<ActivityWebViewBinding>(c.get(), "mBinding").root).lastLoadedUrl)
        c.pause().stop().destroy()
    }
}
