/*
 * Checks that the teacher list loads two teachers and that tapping the first opens their detail
 * screen. The detail screen must show the teacher's name, title and description, and fill its own
 * video and music lists. Tapping a row in each list must open the video detail screen or the
 * textbook screen with that row's id. Each controller is added to a list when it is built and torn
 * down after the test, so activities are closed even if an assertion fails midway.
 */
package com.dorretra.music

import backend.Host
import com.dorretra.music.databinding.ActivityTeacherDetailBinding
import com.dorretra.music.databinding.ActivityTeamworkBinding
import com.dorretra.music.model.bean.MusicInfo
import com.dorretra.music.model.bean.TeacherItemBean
import com.dorretra.music.model.bean.VideoInfo
import com.dorretra.music.ui.home.MusicDetailActivity
import com.dorretra.music.ui.home.VideoDetailActivity
import com.dorretra.music.ui.teamwork.TeacherDetailActivity
import com.dorretra.music.ui.teamwork.TeacherListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class TeamworkTest {
    /**
     * Filled before setup() so a controller is still closed when its setup or a later step throws.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        // Runs after each test, passed or failed.
        controllers.forEach { it.pause().stop().destroy() }
    }

    @Test
    fun teacherListOpensDetailWithVideosAndMusic() {
        // These screens query this server, and the list needs a logged-in user.
        Host.start()
        Host.login("13800000003")
        val list = Robolectric.buildActivity(TeacherListActivity::class.java).also { controllers.add(it) }.setup()
        val rv = ActivityTeamworkBinding.bind(contentOf(list.get())).rv
        // The list is checked only after both teachers have arrived.
        Host.await { data(rv).size == 2 }
        assertEquals(listOf("林雅琴", "周远山"), data(rv).map { (it as TeacherItemBean).name })
        tap(rv, 0)
        // The detail screen is built from the exact intent the list started, so it is opened with
        // the extras the tap put in.
        val detail = Robolectric.buildActivity(TeacherDetailActivity::class.java, shadowOf(list.get()).nextStartedActivity)
            .also { controllers.add(it) }.setup()
        val d = ActivityTeacherDetailBinding.bind(contentOf(detail.get()))
        // Waits for the videos; the music list is read at once after this.
        Host.await { data(d.rvVideo).isNotEmpty() }
        assertEquals(listOf("林雅琴", "钢琴教研组长", "从事钢琴教学二十年，擅长儿童钢琴启蒙。"), listOf(d.tvName.text, d.tvSubtitle.text, d.tvDesc.text).map { it.toString() })
        assertEquals(listOf("101", "103"), data(d.rvVideo).map { (it as VideoInfo).id })
        assertEquals(listOf("201", "203"), data(d.rvMusic).map { (it as MusicInfo).id })
        tap(d.rvVideo, 1)
        val video = shadowOf(detail.get()).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, video.component!!.className)
        // Video detail is opened with the plain "video_id" key.
        assertEquals("103", video.getStringExtra("video_id"))
        tap(d.rvMusic, 1)
        val music = shadowOf(detail.get()).nextStartedActivity
        assertEquals(MusicDetailActivity::class.java.name, music.component!!.className)
        // The textbook screen is opened with the plain "ID" key.
        assertEquals("203", music.getStringExtra("ID"))
    }
}
