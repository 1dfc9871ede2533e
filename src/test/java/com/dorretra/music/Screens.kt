package com.dorretra.music

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request

internal fun contentOf(a: Activity): View = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

/** The item view of a row, after laying the list out as a screen would. */
internal fun rowView(rv: RecyclerView, position: Int): View {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 4000)
    return rv.findViewHolderForAdapterPosition(position)!!.itemView
}

internal fun tap(rv: RecyclerView, position: Int) = rowView(rv, position).performClick()

internal fun data(rv: RecyclerView): List<*> = (rv.adapter as BaseQuickAdapter<*, *>).data

@Suppress("UNCHECKED_CAST")
internal fun <T> field(owner: Any, name: String, cls: Class<*> = owner.javaClass): T =
    cls.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

/** What the backend holds as the user's favourites, "table:id". */
internal fun favourites(token: String): Set<String> {
    val req = Request.Builder().url(System.getProperty("dorretra.base.url") + "api/favorites/list").header("authorization", "Bearer $token").build()
    val body = OkHttpClient().newCall(req).execute().use { it.body!!.string() }
    return JsonParser.parseString(body).asJsonObject["data"].asJsonArray
        .map { it.asJsonObject.let { o -> o["table"].asString + ":" + o["id"].asString } }.toSet()
}
