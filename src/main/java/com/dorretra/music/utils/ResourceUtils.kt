/*
 * Looks up strings, colors, dimensions and screen sizes through the application context in
 * App.mContext, which is read lazily on first use. The two dp-to-pixel helpers differ: dp2Px uses
 * the app's density and does not round, while dip2px uses the system density and rounds to the
 * nearest pixel.
 */
package com.dorretra.music.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.dorretra.music.App

object ResourceUtils
{
    private val appContext by lazy {
        App.mContext
    }

    fun getStringText(stringResId : Int) : String
    {
        // Any lookup failure returns an empty string instead of throwing.
        return try {
            appContext.resources.getString(stringResId);
        } catch (e : Exception) {
            "";
        }
    }

    fun getAppResourcePath(resId : Int) : String?
    {
        return try {
            "android.resource://" + appContext.applicationContext.packageName.toString() + "/" + resId;
        } catch (e : Exception){
            null;
        }
    }

    fun dp2Px(dpSize : Int) : Float
    {
        return appContext.resources.displayMetrics.density * dpSize;
    }

    fun getDimensPxSize(dimenResId : Int): Int{
        return appContext.resources.getDimensionPixelSize(dimenResId);
    }

    fun getColor(colorResId : Int) : Int
    {
        return if (Build.VERSION.SDK_INT >= 23)
        {
            appContext.resources.getColor(colorResId, appContext.theme)
        }
        else
        {
            appContext.resources.getColor(colorResId)
        }
    }

    fun getScreenWidth(): Int {
        val metrics = DisplayMetrics()
        (appContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.getMetrics(metrics)
        // If the window service is missing, the metrics keep their zero defaults and 0 is
        // returned; getScreenHeight works the same way.
        return metrics.widthPixels
    }

    fun getScreenHeight(): Int {
        val metrics = DisplayMetrics()
        (appContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.getMetrics(metrics)
        return metrics.heightPixels
    }

    fun getColor(context : Context?, resourceId: Int): Int {
        // A null context yields Color.BLACK.
        return context?.let {
            ContextCompat.getColor(it, resourceId)
        }?: Color.BLACK
    }

    /**
     * dp从 ->px
     *
     * @dpValue 转换的dp值
     */
    fun dip2px(dpValue: Int): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: with density 2.75, 10dp gives
        // 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }
}
