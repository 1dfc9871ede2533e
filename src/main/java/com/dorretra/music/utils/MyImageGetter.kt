package com.dorretra.music.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the img tags of Html.fromHtml through Glide. Each image starts empty and is scaled to
 * width (its own width while width is 0) when it arrives; the text is then set again so the
 * TextView lays the image out.
 */
class MyImageGetter(private val context: Context, private val textView: TextView, private val width: Int) :
    Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        val drawable = LevelListDrawable()
        Glide.with(context).asBitmap().load(source).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val w = if (width > 0) width else resource.width
                val h = resource.height * w / resource.width
                drawable.addLevel(1, 1, BitmapDrawable(context.resources, resource))
                drawable.setBounds(0, 0, w, h)
                drawable.level = 1
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        return drawable
    }
}
