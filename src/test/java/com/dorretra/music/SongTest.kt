/*
 * Tests the song screen (MusicActivity) and the textbook screen (MusicDetailActivity). Both show
 * details, toggle a favourite that is checked against the backend, switch audio on and off, and
 * open the score viewer and full-screen video. Two tests drive the MediaPlayer through
 * Robolectric's shadow to check that the audio controls follow its real state across pause,
 * resume, song changes and teardown. The rest check where the song's "belongs to" link leads, that
 * a textbook needs a login, and that the music list opens.
 */
package com.dorretra.music

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import backend.Host
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorretra.music.databinding.ActivityMainBinding
import com.dorretra.music.model.bean.ModuleItemData
import com.dorretra.music.ui.LoginActivity
import com.dorretra.music.ui.PDFActivity
import com.dorretra.music.ui.home.FullScreenVideoActivity
import com.dorretra.music.ui.home.MainActivity
import com.dorretra.music.ui.home.MusicDetailActivity
import com.dorretra.music.ui.home.MusicListActivity
import com.dorretra.music.ui.home.RecommendMoreActivity
import com.dorretra.music.viewmodel.MusicClassModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SongTest {
    /**
     * Application context for building intents.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Server root used to build the expected file URLs.
     */
    private lateinit var base: String

    @Before
    fun host() {
        base = Host.start().baseUrl()
    }

    @Test
    fun song() {
        // The token is kept so favourites can be read straight from the backend.
        val token = Host.login("13900000601")
        val (c, b) = song("301", "2")
        // Title, arranger, composer, difficulty and owning textbook, in screen order.
        assertEquals(listOf("小星星", "莫扎特", "林雅琴", "一级", "一年级音乐（上册）"),
            listOf(b.tvTitle, b.tvBianqu, b.tvZuoqu, b.tvNandu, b.tvSuoshu).map { it.text.toString() })
        // Icons are compared by the resource id they were created from.
        assertEquals(R.drawable.ic_shoucang, icon(b.ivShoucang))
        // Each favourite switch is awaited on the label, then checked on the backend, so the
        // screen and the server must agree.
        b.llShoucang.performClick()
        Host.await { b.tvCollect.text == "已收藏" }
        assertEquals(R.drawable.ic_shoucang_red, icon(b.ivShoucang))
        assertTrue("song:301" in favourites(token))
        b.llShoucang.performClick()
        Host.await { b.tvCollect.text == "收藏" }
        assertEquals(R.drawable.ic_shoucang, icon(b.ivShoucang))
        assertFalse("song:301" in favourites(token))

        // Each audio click swaps the icon between pause and play.
        b.llMp3.performClick()
        assertEquals(R.drawable.ic_mp3_pause, icon(b.ivMp3))
        b.llMp3.performClick()
        assertEquals(R.drawable.ic_mp3, icon(b.ivMp3))
        // The player never finished preparing here, so the label stays at its idle text.
        assertEquals("音频", b.tvMp3.text)

        b.llYuepu.performClick()
        val pdf = shadowOf(c.get()).nextStartedActivity
        // The score is opened in the viewer by URL, built as base + "files/score/" + id + ".pdf".
        assertEquals(PDFActivity::class.java.name, pdf.component?.className)
        assertEquals(base + "files/score/301.pdf", pdf.getStringExtra(PDFActivity.KEY_PDF_URL))
        // The default passed is true, so false proves the screen turns the bottom menu off
        // explicitly.
        assertFalse(pdf.getBooleanExtra(PDFActivity.KEY_SHOW_BOTTOM_MENU, true))

        val vm = field<MusicClassModel>(c.get(), "mViewModel")
        // The video URL arrives separately from the details; clicking before it is set would have
        // no URL to pass on.
        Host.await { vm.mVideoUrl.value != null }
        b.llMp4.performClick()
        val video = shadowOf(c.get()).nextStartedActivity
        assertEquals(FullScreenVideoActivity::class.java.name, video.component?.className)
        // Video URLs follow base + "files/song/" + id + ".mp4".
        assertEquals(base + "files/song/301.mp4", video.getStringExtra(FullScreenVideoActivity.KEY_MP4_URL))
        c.pause().stop().destroy()
    }

    @Test
    fun belongsToDirElseClass() {
        Host.login("13900000602")
        val (c, b) = song("301", "2")
        // Song 301 in module 2 belongs to textbook 201, so the link opens that textbook screen.
        b.tvSuoshu.performClick()
        val dir = shadowOf(c.get()).nextStartedActivity
        assertEquals(MusicDetailActivity::class.java.name, dir.component?.className)
        assertEquals("201", dir.getStringExtra("ID"))
        c.pause().stop().destroy()

        val (c2, b2) = song("309", "4")
        // Song 309 in module 4 shows a class name instead of a textbook.
        assertEquals("经典儿歌", b2.tvSuoshu.text.toString())
        b2.tvSuoshu.performClick()
        val more = shadowOf(c2.get()).nextStartedActivity
        assertEquals(RecommendMoreActivity::class.java.name, more.component?.className)
        // The list screen gets the module as a parcelable with type "4" and the class id "41".
        assertEquals("4", more.getParcelableExtra<ModuleItemData>(RecommendMoreActivity.MODULE_ITEM_KEY)?.type)
        assertEquals("41", more.getStringExtra(RecommendMoreActivity.LINK_CLASS_ID))
        c2.pause().stop().destroy()
    }

    @Test
    fun textbookNeedsToken() {
        // Not logged in, and MainActivity keeps its binding in a field named mViewBinding.
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val rv = field<ActivityMainBinding>(c.get(), "mViewBinding").recyclerViewSelectedTextbook
        Host.await { (rv.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        tap(rv, 0)
        // Without a token, tapping a textbook opens the login screen instead of its details.
        assertEquals(LoginActivity::class.java.name, shadowOf(c.get()).nextStartedActivity.component?.className)
        c.pause().stop().destroy()
    }

    @Test
    fun textbook() {
        val token = Host.login("13900000603")
        val (c, b) = textbook("201")
        val a = c.get()
        // Title, author, song count and difficulty; the count "2" matches the two rows checked
        // below.
        assertEquals(listOf("一年级音乐（上册）", "林雅琴", "2", "初级"),
            listOf(b.tvTitle, b.tvAuthor, b.tvNumber, b.tvDifficulty).map { it.text.toString() })
        val adapter = b.recyclerView.adapter as BaseQuickAdapter<*, *>
        assertEquals(2, adapter.data.size)
        val vm = field<MusicClassModel>(a, "mViewModel")
        Host.await { vm.mVideoUrl.value != null }
        // Advances the main looper one second so the menu's slide animations finish.
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        // Tapping a song row slides in the right menu titled with that song.
        tap(b.recyclerView, 1)
        idle()
        assertEquals(View.VISIBLE, b.llRightMenu.visibility)
        assertEquals("两只老虎", b.tvMenuTitle.text.toString())
        b.ivCloseMenu.performClick()
        idle()
        // Closed means slid out by exactly its own width, which must be more than zero.
        assertTrue(b.llRightMenu.translationX.let { it > 0 && it == b.llRightMenu.measuredWidth.toFloat() })
        tap(b.recyclerView, 1)
        idle()
        // Tapping again brings the menu back to translation 0.
        assertEquals(0f, b.llRightMenu.translationX)

        // The song favourite stores the current song, 302, the row tapped above.
        b.llCollect.performClick()
        Host.await { b.tvCollect.text == "已收藏" }
        b.tvBookCollect.performClick()
        Host.await { b.tvBookCollect.text == "已收藏" }
        // The textbook favourite is stored separately, under the "music" table.
        assertEquals(setOf("song:302", "music:201"), favourites(token))
        b.tvBookCollect.performClick()
        Host.await { b.tvBookCollect.text == "收藏" }
        // Removing the textbook favourite leaves the song favourite alone.
        assertEquals(setOf("song:302"), favourites(token))

        b.llScore.performClick()
        // The score follows the current song, 302.
        assertEquals(base + "files/score/302.pdf", shadowOf(a).nextStartedActivity.getStringExtra(PDFActivity.KEY_PDF_URL))
        // Waits until the view model holds song 302's video URL, so the click below passes that
        // song's video.
        Host.await { vm.mVideoUrl.value == base + "files/song/302.mp4" }
        b.llMp4.performClick()
        assertEquals(base + "files/song/302.mp4",
            shadowOf(a).nextStartedActivity.getStringExtra(FullScreenVideoActivity.KEY_MP4_URL))
        c.pause().stop().destroy()
    }

    @Test
    fun songAudioFollowsThePlayer() {
        Host.login("13900000604")
        // A negative preparation delay keeps the shadow player from finishing preparation by
        // itself; invokePreparedListener below completes it when the test chooses.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, -1) }
        val (c, b) = song("302", "2")
        // The screen's player is private and read by reflection, so its real state can be checked.
        val player = field<MediaPlayer>(c.get(), "mMediaPlayer")
        b.llMp3.performClick()
        // A click while the player is still preparing does not start playback, so the label stays
        // idle.
        assertEquals("音频", b.tvMp3.text)
        shadowOf(player).invokePreparedListener()
        b.llMp3.performClick()
        // Once prepared, a click really starts the player and the label shows the pause text.
        assertTrue(player.isPlaying)
        assertEquals("暂停", b.tvMp3.text)
        // Back on the screen the details load again and the player is reset.
        c.pause().resume()
        // Resuming reloads the details, and the test waits until that has stopped the player.
        Host.await { !player.isPlaying }
        assertEquals("音频", b.tvMp3.text)
        c.pause().stop().destroy()
        // Destroying the screen releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun textbookAudioFollowsThePlayer() {
        Host.login("13900000605")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, -1) }
        // Textbook 202 has at least two songs, so row 1 switches songs.
        val (c, b) = textbook("202")
        val player = field<MediaPlayer>(c.get(), "mMediaPlayer")
        b.llMp3.performClick()
        assertEquals("音频", b.tvMp3.text)
        shadowOf(player).invokePreparedListener()
        b.llMp3.performClick()
        assertEquals("暂停", b.tvMp3.text)
        // Switching songs stops playback and resets the label.
        tap(b.recyclerView, 1)
        assertFalse(player.isPlaying)
        assertEquals("音频", b.tvMp3.text)
        // Leaving while that song prepares: stop() there throws on a device.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT)
        c.pause().stop().destroy()
    }

    @Test
    fun musicListStarts() {
        val c = Robolectric.buildActivity(MusicListActivity::class.java,
            Intent(app, MusicListActivity::class.java).putExtra(MusicListActivity.DIR_ID_KEY, "201")).setup()
        // A screen that closes itself during setup would already be finishing.
        assertFalse(c.get().isFinishing)
        c.pause().stop().destroy()
    }

    /**
     * The resource id the view's drawable was created from.
     */
    private fun icon(v: android.widget.ImageView) = shadowOf(v.drawable).createdFromResId
}
