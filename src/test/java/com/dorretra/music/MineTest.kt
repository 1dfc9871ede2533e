/*
 * Exercises the "mine" area against Host: MineActivity's profile, membership texts and speed
 * sheet, its rows and logout, profile editing with an avatar upload, favourites, notices and the
 * service pages. Each test logs in its own mobile number and tears down the activities it builds.
 * Started intents are checked with started(), which takes the next started intent and asserts its
 * target class, and server state is read back through RetrofitClient.apiService inside
 * runBlocking.
 */
package com.dorretra.music

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.Host
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.SingleRequest
import com.dorretra.music.databinding.ActivityMineActivityBinding
import com.dorretra.music.databinding.ActivityMyCollectBinding
import com.dorretra.music.databinding.ActivityNoticeBinding
import com.dorretra.music.databinding.ActivityPersonalInfoBinding
import com.dorretra.music.databinding.ActivityUserServiceBinding
import com.dorretra.music.model.api.RetrofitClient
import com.dorretra.music.model.bean.AddFavoritesRequest
import com.dorretra.music.model.bean.UserInfoData
import com.dorretra.music.ui.BlurTransformation
import com.dorretra.music.ui.account.AccountHelper
import com.dorretra.music.ui.home.MainActivity
import com.dorretra.music.ui.home.MusicActivity
import com.dorretra.music.ui.home.MyCollectActivity
import com.dorretra.music.ui.home.VideoDetailActivity
import com.dorretra.music.ui.home.adapter.MyCollectAdapter
import com.dorretra.music.ui.mine.MineActivity
import com.dorretra.music.ui.mine.NoticeActivity
import com.dorretra.music.ui.mine.PersonalInfoActivity
import com.dorretra.music.ui.mine.UserServiceActivity
import com.dorretra.music.ui.mine.adapter.NoticeAdapter
import com.dorretra.music.ui.webview.WebViewActivity
import com.dorretra.music.utils.MMKVUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Before
    fun host() {
        Host.start()
    }

    /**
     * Blocks on the user-info call for the current token; !! fails the test right here if the
     * response has no data.
     */
    private fun info(): UserInfoData = runBlocking { RetrofitClient.apiService.queryUserInfo() }.data!!

    /**
     * nextStartedActivity removes the intent it returns, so two calls in a row check two separate
     * starts.
     */
    private fun started(a: Activity, cls: Class<*>): Intent = shadowOf(a).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

    @Test
    fun mine() {
        val mobile = "13800000020"
        Host.login(mobile)
        var c = Robolectric.buildActivity(MineActivity::class.java).setup()
        var b = ActivityMineActivityBinding.bind(contentOf(c.get()))
        // Nickname and avatar are both awaited before comparing; the phone is shown masked,
        // 13800000020 becoming its first three digits, four stars and its last four.
        Host.await { b.tvNick.text.isNotEmpty() && b.ivAva.drawable != null }
        assertEquals("用户0020", b.tvNick.text.toString())
        assertEquals("138****0020", b.tvPhone.text.toString())
        assertEquals("您尚未成为会员，请立即开通", b.tvVipTips.text.toString())
        assertEquals("立即开通", b.tvVipPay.text.toString())
        b.tvVipPay.performClick()
        // Both the open and the renew button lead to the pay page under Host's base URL.
        assertEquals(Host.start().baseUrl() + "files/pay.html", started(c.get(), WebViewActivity::class.java).getStringExtra(WebViewActivity.KEY_WEB_VIEW_URL))

        // Giving the mobile a membership end date on Host, then pausing and resuming, makes the
        // screen reload the profile, after which the button and tips switch to the renewal texts
        // with that date.
        Host.start().members[mobile] = "2030-12-31"
        c.pause().resume()
        Host.await { b.tvVipPay.text.toString() == "立即续费" }
        assertEquals("您的会员账户于2030-12-31到期", b.tvVipTips.text.toString())
        b.tvVipPay.performClick()
        assertEquals(Host.start().baseUrl() + "files/pay.html", started(c.get(), WebViewActivity::class.java).getStringExtra(WebViewActivity.KEY_WEB_VIEW_URL))

        // The speed sheet opens at 200%; moving the seek bar to 150 updates the label at once and
        // stores 150 through MMKVUtils with no confirm step.
        b.clSpeed.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertEquals("200%", sheet.findViewById<TextView>(R.id.tv_speed).text.toString())
        sheet.findViewById<SeekBar>(R.id.seek_bar).progress = 150
        assertEquals("150%", sheet.findViewById<TextView>(R.id.tv_speed).text.toString())
        assertEquals(150, MMKVUtils.decodeVolume())
        c.pause().stop().destroy()

        // A fresh MineActivity shows the stored 150 in both bar and label, so the value outlives
        // the activity.
        c = Robolectric.buildActivity(MineActivity::class.java).setup()
        b = ActivityMineActivityBinding.bind(contentOf(c.get()))
        b.clSpeed.performClick()
        assertEquals(150, ShadowDialog.getLatestDialog().findViewById<SeekBar>(R.id.seek_bar).progress)
        assertEquals("150%", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_speed).text.toString())
        c.pause().stop().destroy()
    }

    @Test
    fun mineRowsAndLogout() {
        // Host.login returns the bare token, kept to check logout at the end.
        val token = Host.login("13800000021")
        val c = Robolectric.buildActivity(MineActivity::class.java).setup()
        val a = c.get()
        val b = ActivityMineActivityBinding.bind(contentOf(a))
        b.tvRightArrow.performClick()
        started(a, PersonalInfoActivity::class.java)
        // The help, contact and about rows open UserServiceActivity with service types 3, 4 and 1.
        for ((row, type) in listOf(b.clQuestion to "3", b.clContact to "4", b.clAboutUs to "1")) {
            row.performClick()
            assertEquals(type, started(a, UserServiceActivity::class.java).getStringExtra(UserServiceActivity.KEY_SERVICE_TYPE))
        }
        b.clNotice.performClick()
        started(a, NoticeActivity::class.java)
        // Both the collect row and the bottom menu's collect entry open MyCollectActivity.
        b.clCollect.performClick()
        started(a, MyCollectActivity::class.java)
        b.includeBottomMenu.llCollect.performClick()
        started(a, MyCollectActivity::class.java)
        b.includeBottomMenu.llHome.performClick()
        started(a, MainActivity::class.java)
        // The membership and CD-key rows open fixed web URLs rather than pages under Host's base
        // URL.
        for ((row, url) in listOf(b.clVip to "https://app.example/mobile/login", b.clCdKey to "https://app.example/coupon")) {
            row.performClick()
            assertEquals(url, started(a, WebViewActivity::class.java).getStringExtra(WebViewActivity.KEY_WEB_VIEW_URL))
        }

        b.clLogout.performClick()
        // Cancelling the logout dialog leaves the stored token unchanged, still with its Bearer
        // prefix.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals("Bearer $token", AccountHelper.getLoginToken())
        b.clLogout.performClick()
        // Confirming clears the stored token, which the test awaits, and then starts MainActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.await { AccountHelper.getLoginToken().isEmpty() }
        started(a, MainActivity::class.java)
        c.pause().stop().destroy()
        // Saving the old token again and querying gives code -1, so logout also ended that token
        // on the server, not only locally.
        AccountHelper.saveLoginToken(token)
        assertEquals(-1, runBlocking { RetrofitClient.apiService.queryUserInfo() }.code)
    }

    @Test
    fun personalInfo() {
        Host.login("13800000022")
        val c = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup()
        val a = c.get()
        val b = ActivityPersonalInfoBinding.bind(contentOf(a))
        Host.await { b.etNick.text.toString() == "用户0022" }
        // The account starts with no avatar image, so the view has no drawable yet.
        assertNull(b.ivAva.drawable)
        // A nickname of only spaces counts as empty and is refused with the fill-in toast.
        b.etNick.setText("  ")
        b.includeTitle.tvRight.performClick()
        assertEquals("请填写姓名", latestToast())

        // Choosing the gallery in the avatar dialog starts the picker for a result with
        // CHOOSE_REQUEST.
        b.llAva.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_gallery).performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode)
        // The crop file is filled with an image fetched from Host, and the picker result reports
        // it as the cropped path the screen uploads.
        val crop = File(a.cacheDir, "crop.png").apply { writeBytes(URL(Host.start().baseUrl() + "files/cover.png").readBytes()) }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { cutPath = crop.path })))
        Host.await { b.ivAva.drawable != null }
        b.etNick.setText("小明")
        b.includeTitle.tvRight.performClick()
        // The save is awaited on the server side; the image at the returned image_url must equal
        // the crop file byte for byte.
        Host.await { info().nickname == "小明" }
        assertEquals(crop.readBytes().toList(), URL(info().image_url).readBytes().toList())
        c.pause().stop().destroy()

        // The profile's background is that avatar blurred: the request that fills it blurs.
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup()
        val bg = ActivityMineActivityBinding.bind(contentOf(mine.get())).ivBg
        Host.await { bg.drawable != null }
        // Glide keeps its request in the view's tag under glide_custom_view_target_tag; its
        // requestOptions hold transformations per resource class, and the Bitmap entry's own
        // transformations collection must include BlurTransformation.
        val request = bg.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as SingleRequest<*>
        val steps = field<BaseRequestOptions<*>>(request, "requestOptions").transformations[Bitmap::class.java]
        assertTrue(field<Collection<*>>(steps!!, "transformations").any { it is BlurTransformation })
        mine.pause().stop().destroy()
    }

    @Test
    fun favourites() {
        Host.login("13800000024")
        // favs reads favourite ids from the server in its order; add posts the id with "1" and a
        // table that defaults to video.
        fun favs() = runBlocking { RetrofitClient.apiService.getCollectList(null) }.data!!.map { it.id }
        fun add(id: String, table: String = "video") = runBlocking { RetrofitClient.apiService.addFavorites(AddFavoritesRequest(id, "1", table)) }
        add("101")
        add("301", "song")
        add("201", "music")
        add("102")
        val c = Robolectric.buildActivity(MyCollectActivity::class.java).setup()
        val b = ActivityMyCollectBinding.bind(contentOf(c.get()))
        val adapter = b.rvCollect.adapter as MyCollectAdapter
        Host.await { adapter.data.size == 4 }
        // The list shows newest first: added as 101, 301, 201, 102, it reads 102, 201, 301, 101,
        // each tagged with its table.
        assertEquals(listOf("video:102", "music:201", "song:301", "video:101"), adapter.data.map { it.table + ":" + it.id })
        assertEquals("正确的坐姿与手型", rowView(b.rvCollect, 0).findViewById<TextView>(R.id.tv_title).text.toString())
        rowView(b.rvCollect, 0).performClick()
        // A video row opens VideoDetailActivity with its id; the song row opens MusicActivity with
        // its id and module "2".
        assertEquals("102", started(c.get(), VideoDetailActivity::class.java).getStringExtra(VideoDetailActivity.KEY_VIDEO_ID))
        rowView(b.rvCollect, 2).performClick()
        started(c.get(), MusicActivity::class.java).let {
            assertEquals(listOf("301", "2"), listOf(it.getStringExtra(MusicActivity.KEY_MUSIC_ID), it.getStringExtra(MusicActivity.KEY_MODULE_ID)))
        }

        // Cancelling the first row removes it from the adapter and from the server, whose list
        // keeps the remaining three newest first.
        rowView(b.rvCollect, 0).findViewById<View>(R.id.ll_cancel_collect).performClick()
        Host.await { adapter.data.size == 3 }
        assertEquals(listOf("201", "301", "101"), favs())

        // The new favourite is added on the server only, so it shows after a refresh; the listener
        // is called directly and the spinner must be off once the fourth row arrives.
        add("103")
        b.refreshCollect.isRefreshing = true
        field<SwipeRefreshLayout.OnRefreshListener>(b.refreshCollect, "mListener", SwipeRefreshLayout::class.java).onRefresh()
        Host.await { adapter.data.size == 4 }
        assertFalse(b.refreshCollect.isRefreshing)
        c.pause().stop().destroy()
    }

    @Test
    fun notices() {
        Host.login("13800000025")
        val c = Robolectric.buildActivity(NoticeActivity::class.java).setup()
        val b = ActivityNoticeBinding.bind(contentOf(c.get()))
        val adapter = b.rvNotice.adapter as NoticeAdapter
        Host.await { adapter.data.isNotEmpty() }
        // Notices are listed in the asserted order, and each row's subtitle is checked on the
        // second one.
        assertEquals(listOf("登录提醒", "新课上线", "欢迎加入"), adapter.data.map { it.title })
        assertEquals("声乐基础课程已上线，快去看看吧。", rowView(b.rvNotice, 1).findViewById<TextView>(R.id.tv_sub_title).text.toString())
        c.pause().stop().destroy()
    }

    @Test
    fun servicePages() {
        val pages = mutableListOf<ActivityController<UserServiceActivity>>()
        // Builds a service page, records its controller so every page is torn down at the end, and
        // waits until its title matches.
        fun open(intent: Intent, title: String): ActivityUserServiceBinding {
            pages += Robolectric.buildActivity(UserServiceActivity::class.java, intent).setup()
            val b = ActivityUserServiceBinding.bind(contentOf(pages.last().get()))
            Host.await { b.includeTitle.tvTitle.text.toString() == title }
            return b
        }
        // Builds an explicit intent that carries only the service type.
        fun type(t: String) = Intent(RuntimeEnvironment.getApplication(), UserServiceActivity::class.java).putExtra(UserServiceActivity.KEY_SERVICE_TYPE, t)
        // Types 3 and 4 hide the sub-menu, while type 1 shows the about text and the sub-menu.
        for ((t, title) in listOf("3" to "常见问题", "4" to "联系我们")) assertEquals(View.GONE, open(type(t), title).llSubMenu.visibility)
        val b = open(type("1"), "关于我们")
        assertEquals("我们为中小学音乐课堂提供教材、乐谱与教学视频。", b.tvContent.text.toString().trim())
        assertEquals(View.VISIBLE, b.llSubMenu.visibility)
        b.clProtocol.performClick()
        // pages.last() is read before open adds the new page, so the intent is the one the about
        // page's protocol row started.
        val protocol = open(started(pages.last().get(), UserServiceActivity::class.java), "用户协议")
        assertTrue(protocol.tvContent.text.toString().startsWith("使用本应用"))
        for (c in pages) c.pause().stop().destroy()
    }
}
