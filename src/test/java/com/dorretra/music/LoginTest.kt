/*
 * Tests the login screen end to end against Host, and the HTTP client's auth handling against a
 * local server. login() reaches LoginActivity the way the app does, from PersonalInfoActivity
 * starting it for a result, then walks the code button, its countdown, the agreement checkbox and
 * a successful sign-in. authPlumbing fetches RetrofitClient's OkHttpClient by reflection and
 * counts LoginInvalidEvent posts through an EventBus subscriber. latestToast is shared with the
 * other tests in the package.
 */
package com.dorretra.music

import android.widget.TextView
import backend.Host
import com.dorretra.music.databinding.ActivityLoginBinding
import com.dorretra.music.databinding.ActivityPersonalInfoBinding
import com.dorretra.music.events.LoginInvalidEvent
import com.dorretra.music.model.api.RetrofitClient
import com.dorretra.music.ui.LoginActivity
import com.dorretra.music.ui.account.AccountHelper
import com.dorretra.music.ui.mine.PersonalInfoActivity
import com.dorretra.music.ui.mine.UserServiceActivity
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun host() {
        Host.start()
    }

    class Events {
        /**
         * Counts LoginInvalidEvent posts while registered; authPlumbing registers it only inside
         * its try block.
         */
        var count = 0

        @Subscribe
        fun on(event: LoginInvalidEvent) {
            count++
        }
    }

    @Test
    fun login() {
        val mobile = "13800000030"
        val below = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup()
        val nick = ActivityPersonalInfoBinding.bind(contentOf(below.get())).etNick
        // The test polls until PersonalInfoActivity has queued an activity start for a result
        // before taking that intent.
        Host.await { shadowOf(below.get()).peekNextStartedActivityForResult() != null }
        val forLogin = shadowOf(below.get()).nextStartedActivityForResult.intent
        assertEquals(LoginActivity::class.java.name, forLogin.component!!.className)
        // Built from the intent PersonalInfoActivity sent, so the login screen sees the same
        // extras it gets in the app.
        val c = Robolectric.buildActivity(LoginActivity::class.java, forLogin).setup()
        val l = c.get()
        val b = ActivityLoginBinding.bind(contentOf(l))

        b.tvProtocol.performClick()
        assertEquals("5", shadowOf(l).nextStartedActivity.getStringExtra(UserServiceActivity.KEY_SERVICE_TYPE))

        assertFalse(b.tvVerificationCode.isEnabled)
        // Ten digits enable the button, but tapping it only shows the phone prompt and sends no
        // code, as the empty outbox for that number shows.
        b.edittextMobile.setText(mobile.dropLast(1))
        assertTrue(b.tvVerificationCode.isEnabled)
        b.tvVerificationCode.performClick()
        assertEquals("请输入手机号", latestToast())
        assertNull(Host.start().outbox(mobile.dropLast(1)))

        b.edittextMobile.setText(mobile)
        b.tvVerificationCode.performClick()
        ShadowLooper.idleMainLooper()
        // A full number starts a 30-second countdown: the label shows the time left and the button
        // stays disabled.
        assertEquals("重新发送（30s）", b.tvVerificationCode.text.toString())
        assertFalse(b.tvVerificationCode.isEnabled)
        // The outbox is read only after the activity has stored mMobile.
        Host.await { field<String?>(l, "mMobile") != null }
        val code = Host.start().outbox(mobile)
        // Advancing the main looper by 30 seconds runs the whole countdown, restoring the original
        // label and enabling the button.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertEquals("获取短信验证码", b.tvVerificationCode.text.toString())
        assertTrue(b.tvVerificationCode.isEnabled)

        b.edittextVerificationCode.setText(code)
        assertTrue(b.tvLogin.isEnabled)
        // A filled-in code enables login, but the click is refused with a toast until the
        // agreement box is checked.
        b.checkbox.isChecked = false
        b.tvLogin.performClick()
        assertEquals("请同意并勾选登录协议", latestToast())
        b.checkbox.isChecked = true
        b.tvLogin.performClick()
        // Login finishes LoginActivity, and PersonalInfoActivity below it shows a nickname ending
        // in the mobile's last four digits, 0030.
        Host.await { l.isFinishing && nick.text.toString() == "用户0030" }
        // The token comes back as "Bearer " plus 32 lowercase hex characters, and the outbox entry
        // is gone once the code has been used.
        assertTrue(AccountHelper.getLoginToken().matches(Regex("Bearer [0-9a-f]{32}")))
        assertNull(Host.start().outbox(mobile))
        c.pause().stop().destroy()
        below.pause().stop().destroy()

        // A LoginActivity opened with no intent still finishes when its close icon is tapped.
        val closing = Robolectric.buildActivity(LoginActivity::class.java).setup()
        ActivityLoginBinding.bind(contentOf(closing.get())).ivClose.performClick()
        assertTrue(closing.get().isFinishing)
        closing.pause().stop().destroy()
    }

    @Test
    fun authPlumbing() {
        val seen = mutableListOf<Headers>()
        // Port 0 lets the system pick a free port, read back from server.address.port when URLs
        // are built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            seen += ex.requestHeaders
            // The last path segment picks the reply: "raw" gives plain text and anything else
            // becomes the JSON code, so a path ending in -2 answers with code -2.
            val code = ex.requestURI.path.substringAfterLast('/')
            val body = (if (code == "raw") "plain text" else """{"code":$code,"msg":"m"}""").toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            // getOkHttpClient is private, so it is made accessible and invoked on the
            // RetrofitClient object.
            val client = RetrofitClient::class.java.getDeclaredMethod("getOkHttpClient").apply { isAccessible = true }.invoke(RetrofitClient) as OkHttpClient
            fun call(path: String) = client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/c/$path").build()).execute().use { it.body!!.string() }

            assertEquals("""{"code":1,"msg":"m"}""", call("1"))
            // With no token saved no authorization header is sent, while the DEVICE header carries
            // pad.
            assertNull(seen.last().getFirst("authorization"))
            assertEquals("pad", seen.last().getFirst("DEVICE"))
            AccountHelper.saveLoginToken("abc")
            assertEquals("""{"code":0,"msg":"m"}""", call("0"))
            assertEquals("Bearer abc", seen.last().getFirst("authorization"))
            // A non-JSON body passes through unchanged and, like codes 1 and 0, posts no event.
            assertEquals("plain text", call("raw"))
            assertEquals(0, events.count)
            // Codes -1, -2 and -3 each post one LoginInvalidEvent, taking the count from 0 to 3.
            for (code in listOf("-1", "-2", "-3")) call(code)
            assertEquals(3, events.count)

            // The API service behaves the same: Host answers -1 here, posting the fourth event;
            // after Host.login the same call returns that mobile's data and posts none.
            assertEquals(-1, runBlocking { RetrofitClient.apiService.queryUserInfo() }.code)
            assertEquals(4, events.count)
            Host.login("13800000031")
            assertEquals("13800000031", runBlocking { RetrofitClient.apiService.queryUserInfo() }.data!!.mobile)
            assertEquals(4, events.count)
        } finally {
            // Running these in finally keeps the subscriber and the port from outliving a failed
            // assertion.
            EventBus.getDefault().unregister(events)
            server.stop(0)
        }
    }
}

internal fun latestToast(): String? {
    // Idling the main looper first lets pending toast work run; the text comes from the toast
    // view's standard message TextView, and any missing step gives null.
    ShadowLooper.idleMainLooper()
    return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
