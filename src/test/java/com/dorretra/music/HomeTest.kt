/*
 * Drives the home screen and its "more" screens in Robolectric against the Host backend, checking
 * what each list shows and which activity each tap starts with which extras. Host.start runs
 * before every test, and home() opens MainActivity and returns only once the banner list holds six
 * entries and all four recycler views have data, so each test begins from a loaded screen.
 * Activities are built through open(), which records every controller so close() can tear them
 * down after the test. Each started intent is read with nextStartedActivity right after its tap,
 * pairing one tap with one intent.
 */
package com.dorretra.music

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import backend.Host
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorretra.music.databinding.ActivityMainBinding
import com.dorretra.music.databinding.ActivityMusicRecommendBinding
import com.dorretra.music.databinding.ActivityRecommendMoreBinding
import com.dorretra.music.model.bean.ModuleItemData
import com.dorretra.music.model.bean.MusicClassDirItemData
import com.dorretra.music.model.bean.MusicClassItemData
import com.dorretra.music.model.bean.RecommendItem
import com.dorretra.music.model.bean.RecommendMusicItemBean
import com.dorretra.music.ui.home.MainActivity
import com.dorretra.music.ui.home.MusicActivity
import com.dorretra.music.ui.home.MusicDetailActivity
import com.dorretra.music.ui.home.MusicRecommendActivity
import com.dorretra.music.ui.home.RecommendFragment
import com.dorretra.music.ui.home.RecommendMoreActivity
import com.dorretra.music.ui.home.TextbookMoreActivity
import com.dorretra.music.ui.home.VideoDetailActivity
import com.dorretra.music.ui.home.VideoMoreActivity
import com.dorretra.music.ui.teamwork.TeacherDetailActivity
import com.dorretra.music.ui.teamwork.TeacherListActivity
import com.dorretra.music.viewmodel.HomeViewModel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Holds every ActivityController made by open(); activities built any other way are not torn
     * down by close().
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun host() {
        Host.start()
    }

    @After
    fun close() {
        // Takes each recorded activity through pause, stop and destroy in lifecycle order, in the
        // order the activities were opened.
        controllers.forEach { it.pause().stop().destroy() }
    }

    @Test
    fun homeShowsBackendListsRefreshesAndColoursTitleBar() {
        val (home, b) = home()
        val banners = field<MutableList<*>>(home, "mBannerData")
        // The banner's pages live in the ViewPager2 that is the banner view's first child, and its
        // adapter count must match the six banner entries.
        assertEquals(6, (b.bannerView.getChildAt(0) as ViewPager2).adapter!!.itemCount)
        assertEquals(listOf("视频课堂", "精选教材", "名师教研", "音乐点播"), data(b.recyclerViewModule).map { (it as ModuleItemData).name })
        // HomeViewModel splits the recommend list by type: 1 songs, 2 textbooks, 3 videos.
        assertEquals("为你推荐", b.tvRecommendMusicTitle.text)
        assertEquals("精选教材", b.tvSelectedTextbookTitle.text)
        assertEquals("精选视频", b.tvSelectedVideoTitle.text)
        // The id lists are compared in display order, so both the content and the order of each
        // section are checked.
        assertEquals(listOf("301", "305", "309", "311"), ids(b.recyclerViewMusicRecommend))
        assertEquals(listOf("201", "202", "203", "204"), ids(b.recyclerViewSelectedTextbook))
        assertEquals(listOf("101", "102", "103", "104"), ids(b.rvSelectedVideo))

        val lists = listOf(b.recyclerViewModule, b.recyclerViewMusicRecommend, b.recyclerViewSelectedTextbook, b.rvSelectedVideo)
        // Banners and all four adapters are emptied first, so the awaited condition below can only
        // hold once the refresh has reloaded them; this relies on banners being the same list the
        // activity reads.
        banners.clear()
        lists.forEach { (it.adapter as BaseQuickAdapter<*, *>).setList(null) }
        // The spinner is switched on before the listener runs, so the awaited !isRefreshing shows
        // that the refresh path turned it off, not that it was never on.
        b.refreshView.isRefreshing = true
        // The listener is read from SwipeRefreshLayout's mListener field and called directly, the
        // same call a pull gesture ends in.
        field<SwipeRefreshLayout.OnRefreshListener>(b.refreshView, "mListener", SwipeRefreshLayout::class.java).onRefresh()
        Host.await { banners.size == 6 && lists.all { data(it).size == 4 } && !b.refreshView.isRefreshing }
        // A list of one selected video shows that one.
        val videos = field<HomeViewModel>(home, "mViewModel").selectedVideosData
        // Assigning value on the main thread notifies observers at once, so the next assertion
        // needs no await; copy keeps every field but the list, cut to its first entry.
        videos.value = videos.value!!.let { it.copy(list = it.list!!.take(1)) }
        assertEquals(listOf("101"), ids(b.rvSelectedVideo))

        // Runs main-looper tasks due within the next 100 ms before scrolling, so posted work is
        // done before the bar colour is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val bar = b.includeTitle.root
        // The scroll offset picks the colour: at 400 the bar takes main_title_bar_color and at 100
        // it is transparent again, so the switch point lies above 100 and no higher than 400.
        b.scrollView.scrollTo(0, 400)
        assertEquals(ContextCompat.getColor(home, R.color.main_title_bar_color), (bar.background as ColorDrawable).color)
        b.scrollView.scrollTo(0, 100)
        assertEquals(Color.TRANSPARENT, (bar.background as ColorDrawable).color)
    }

    @Test
    fun bannerTapsOpenByLinkAndModuleType() {
        val (home, b) = home()
        val pager = b.bannerView.getChildAt(0) as ViewPager2
        // Each banner is shown with setCurrentItem(it, false), which jumps without animation so
        // the page is in place at once, then tapped at its own adapter position; the six intents
        // are collected in banner order.
        val opened = (0 until 6).map {
            pager.setCurrentItem(it, false)
            // The ViewPager2's first child is its internal RecyclerView, which is where item taps
            // are delivered.
            tap(pager.getChildAt(0) as RecyclerView, it)
            // nextStartedActivity removes the intent it returns, so each step sees only the intent
            // from its own tap.
            shadowOf(home).nextStartedActivity
        }
        // Banner 0 carries a web link and opens it with ACTION_VIEW; the other five open app
        // screens chosen by their module type.
        assertEquals(Intent.ACTION_VIEW, opened[0].action)
        assertEquals(Uri.parse("https://www.example.com/music"), opened[0].data)
        assertEquals(VideoDetailActivity::class.java.name, opened[1].component!!.className)
        assertEquals("101", opened[1].getStringExtra("video_id"))
        // Banner 2 forwards its module as module_item together with class_id 22; its target class
        // is not checked here.
        assertEquals(ModuleItemData(id = "2", type = "2"), opened[2].getParcelableExtra<ModuleItemData>("module_item"))
        assertEquals("22", opened[2].getStringExtra("class_id"))
        assertEquals(TeacherDetailActivity::class.java.name, opened[3].component!!.className)
        assertEquals("501", opened[3].getStringExtra("teacher_id"))
        assertEquals(MusicActivity::class.java.name, opened[4].component!!.className)
        assertEquals(listOf("311", "4"), listOf(opened[4].getStringExtra("music_id"), opened[4].getStringExtra("module_id")))
        assertEquals(RecommendMoreActivity::class.java.name, opened[5].component!!.className)
        assertEquals(ModuleItemData(id = "4", type = "4"), opened[5].getParcelableExtra<ModuleItemData>("module_item"))
        assertEquals("42", opened[5].getStringExtra("class_id"))
    }

    @Test
    fun moduleTapsOpenListsOrTeachers() {
        val (home, b) = home()
        // Taps the four modules in display order and keeps one intent per tap.
        val opened = (0 until 4).map { tap(b.recyclerViewModule, it); shadowOf(home).nextStartedActivity }
        assertEquals(listOf(RecommendMoreActivity::class.java, RecommendMoreActivity::class.java, TeacherListActivity::class.java,
            RecommendMoreActivity::class.java).map { it.name }, opened.map { it.component!!.className })
        // The teacher module opens TeacherListActivity without a module_item extra, so its id
        // reads as null; the other three pass their own module id.
        assertEquals(listOf("1", "2", null, "4"), opened.map { it.getParcelableExtra<ModuleItemData>("module_item")?.id })
    }

    @Test
    fun recommendMoreShowsClassTabsSelectsLinkedClassAndOpensItems() {
        // Logs this mobile in with Host before the home screen loads.
        Host.login("13800000002")
        val (home, b) = home()
        val pager = b.bannerView.getChildAt(0) as ViewPager2
        // Banner 2 opens RecommendMoreActivity with class_id 22, so its intent is used to check
        // that a linked class preselects its tab.
        pager.setCurrentItem(2, false)
        tap(pager.getChildAt(0) as RecyclerView, 2)
        val byBanner = shadowOf(home).nextStartedActivity
        tap(b.recyclerViewModule, 0)
        val videos = shadowOf(home).nextStartedActivity
        tap(b.recyclerViewModule, 3)
        val songs = shadowOf(home).nextStartedActivity
        // Module 0 and module 3 carry no class, so tab 0 is expected for them, while the banner's
        // intent expects tab 1.
        more(videos, listOf("钢琴入门", "声乐基础"), 0, listOf(101, 102), VideoDetailActivity::class.java, "video_id", "101")
        more(byBanner, listOf("一年级", "二年级"), 1, listOf(203, 204), MusicDetailActivity::class.java, "ID", "203")
        more(songs, listOf("经典儿歌", "民族歌曲"), 0, listOf(309, 310), MusicActivity::class.java, "music_id", "309")
    }

    /**
     * Opens RecommendMoreActivity with the given intent, checks its two tab titles and selected
     * index, then checks the selected page's grid ids and which activity its first item opens with
     * which extra.
     */
    private fun more(intent: Intent, tabs: List<String>, selected: Int, ids: List<Int>, opens: Class<*>, key: String, value: String) {
        val more = open(RecommendMoreActivity::class.java, intent)
        val m = ActivityRecommendMoreBinding.bind(contentOf(more))
        // The await covers both tab count and selection, so titles and the viewpager position are
        // read only once the selected tab is set.
        Host.await { m.tabLayout.tabCount == 2 && m.tabLayout.currentTab == selected }
        assertEquals(tabs, (0 until 2).map { m.tabLayout.getTitleView(it).text.toString() })
        assertEquals(selected, m.viewpager.currentItem)
        // The fragment manager can hold fragments for more than one page, so the shown one is
        // found by matching its item_data name to the selected title; first throws if none
        // matches.
        val page = more.supportFragmentManager.fragments.filterIsInstance<RecommendFragment>().first {
            it.requireArguments().getParcelable<MusicClassItemData>("item_data")!!.name == tabs[selected]
        }
        val grid = page.requireView().findViewById<RecyclerView>(R.id.rv)
        // The grid's data is awaited before comparing; its ids are Ints while the opened extra is
        // a String, so 203 is expected as "203".
        Host.await { data(grid).isNotEmpty() }
        assertEquals(ids, data(grid).map { (it as MusicClassDirItemData).id })
        tap(grid, 0)
        val next = shadowOf(more).nextStartedActivity
        assertEquals(opens.name, next.component!!.className)
        assertEquals(value, next.getStringExtra(key))
    }

    @Test
    fun moreListsFromHomeOpenTheirItems() {
        Host.login("13800000003")
        val (home, b) = home()
        // Modules are told apart by type, not id.
        (b.recyclerViewModule.adapter as BaseQuickAdapter<ModuleItemData, *>).setList(listOf(ModuleItemData(id = "8", type = "1"), ModuleItemData(id = "7", type = "2")))
        moreList(home, b.tvRecommendMusicMore, MusicRecommendActivity::class.java, "热曲推荐", 12, 0, "2", MusicActivity::class.java, "music_id", "module_id")
        // Textbook items carry "7", the id of the type-2 module set above; songs expect "2", which
        // is neither of those ids, and videos carry no module id.
        moreList(home, b.tvTextbookMore, TextbookMoreActivity::class.java, "精选教材", 4, 0, "7", MusicDetailActivity::class.java, "ID", "MODULE_ID")
        moreList(home, b.tvVideoMore, VideoMoreActivity::class.java, "精选视频", 4, 1, null, VideoDetailActivity::class.java, "video_id", "module_id")
    }

    /**
     * Clicks a home "more" link, checks the screen it starts, opens that screen and, once it lists
     * count items, taps the item at pos and checks that the opened activity gets that item's id
     * and the given module extra.
     */
    private fun moreList(home: Activity, link: View, cls: Class<out Activity>, title: String, count: Int, pos: Int, module: String?,
                         opens: Class<*>, idKey: String, moduleKey: String) {
        link.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        val more = open(cls, intent)
        val m = ActivityMusicRecommendBinding.bind(contentOf(more))
        assertEquals(title, m.tvTitle.text)
        // Waiting for the exact count rather than any data means the id at pos is read from the
        // full list: 12 songs, but 4 textbooks or videos.
        Host.await { data(m.recyclerView).size == count }
        val id = (data(m.recyclerView)[pos] as RecommendMusicItemBean).id
        tap(m.recyclerView, pos)
        val item = shadowOf(more).nextStartedActivity
        assertEquals(opens.name, item.component!!.className)
        // Both extras are compared as one pair; with module null the module extra must be absent.
        assertEquals(listOf(id, module), listOf(item.getStringExtra(idKey), item.getStringExtra(moduleKey)))
    }

    private fun home(): Pair<MainActivity, ActivityMainBinding> {
        val home = open(MainActivity::class.java, null)
        val b = ActivityMainBinding.bind(contentOf(home))
        val banners = field<List<*>>(home, "mBannerData")
        // Six banners and a non-empty list in all four sections mark the screen as loaded.
        Host.await {
            banners.size == 6 && listOf(b.recyclerViewModule, b.recyclerViewMusicRecommend, b.recyclerViewSelectedTextbook, b.rvSelectedVideo)
                .all { data(it).isNotEmpty() }
        }
        return home to b
    }

    /**
     * The controller is recorded before setup() takes the activity through create, start and
     * resume and makes it visible.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(cls, intent).also { controllers.add(it) }.setup().get()

    /**
     * Casts each item to RecommendItem, so it fits the three recommend lists but not the module
     * list.
     */
    private fun ids(rv: RecyclerView) = data(rv).map { (it as RecommendItem).id }
}
