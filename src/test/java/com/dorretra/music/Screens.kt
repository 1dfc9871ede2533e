/*
 * Helpers shared by the screen tests. They open a song or textbook screen and return its
 * controller together with its binding once the title has loaded. They also lay a RecyclerView out
 * so that its rows exist and can be tapped, and read private fields by reflection. One helper asks
 * the backend over HTTP what it has stored as a user's favourites. The screen helpers call
 * setup(), so callers must tear down the controllers they get back.
 */
package com.dorretra.music

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import backend.Host
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorretra.music.databinding.ActivityMusicBinding
import com.dorretra.music.databinding.ActivityMusicDetailBinding
import com.dorretra.music.ui.home.MusicActivity
import com.dorretra.music.ui.home.MusicDetailActivity
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * The first child of android.R.id.content is the root of the inflated layout, which is what a
 * binding's bind() needs.
 */
internal fun contentOf(a: Activity): View = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

/** The item view of a row, after laying the list out as a screen would. */
internal fun rowView(rv: RecyclerView, position: Int): View {
    // A RecyclerView creates no view holders until it is measured and laid out; with exact 1080 by
    // 4000 sizes, enough rows are placed for the lookup below.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 4000)
    // The !! fails the test if the asked position was not laid out.
    return rv.findViewHolderForAdapterPosition(position)!!.itemView
}

/** The song screen of a song, once its details show. */
internal fun song(id: String, module: String): Pair<ActivityController<MusicActivity>, ActivityMusicBinding> {
    // Both extras are needed: the song id and the module it is opened from.
    val c = Robolectric.buildActivity(MusicActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MusicActivity::class.java)
        .putExtra(MusicActivity.KEY_MUSIC_ID, id).putExtra(MusicActivity.KEY_MODULE_ID, module)).setup()
    val b = field<ActivityMusicBinding>(c.get(), "mBinding")
    // The title is empty until the details arrive, so its first text marks a loaded screen.
    Host.await { b.tvTitle.text.isNotEmpty() }
    return c to b
}

/** The textbook screen of a textbook, once its details show. */
internal fun textbook(id: String): Pair<ActivityController<MusicDetailActivity>, ActivityMusicDetailBinding> {
    // This screen reads its id from the plain "ID" extra key.
    val c = Robolectric.buildActivity(MusicDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MusicDetailActivity::class.java).putExtra("ID", id)).setup()
    val b = field<ActivityMusicDetailBinding>(c.get(), "mBinding")
    Host.await { b.tvTitle.text.isNotEmpty() }
    return c to b
}

/**
 * Clicks the row's item view as a user tap would, after laying the list out.
 */
internal fun tap(rv: RecyclerView, position: Int) = rowView(rv, position).performClick()

/**
 * Works only for lists whose adapter is a BaseQuickAdapter; the cast throws otherwise.
 */
internal fun data(rv: RecyclerView): List<*> = (rv.adapter as BaseQuickAdapter<*, *>).data

/**
 * getDeclaredField only searches one class, so cls lets a caller point at the superclass that
 * declares the field; the cast is unchecked, so a wrong T fails where the value is used.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> field(owner: Any, name: String, cls: Class<*> = owner.javaClass): T =
    cls.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

/** What the backend holds as the user's favourites, "table:id". */
internal fun favourites(token: String): Set<String> {
    // Reads the server root from a system property and sends the token as a Bearer authorization
    // header.
    val req = Request.Builder().url(System.getProperty("dorretra.base.url") + "api/favorites/list").header("authorization", "Bearer $token").build()
    // use closes the response after the body is read; a missing body fails on !!.
    val body = OkHttpClient().newCall(req).execute().use { it.body!!.string() }
    // Each object of the "data" array becomes "table:id", e.g. "song:301", so callers can test
    // membership without caring about order.
    return JsonParser.parseString(body).asJsonObject["data"].asJsonArray
        .map { it.asJsonObject.let { o -> o["table"].asString + ":" + o["id"].asString } }.toSet()
}
