/*
 * Passes the Context and URL straight to WebViewActivity.startActivity, opening the page in-app.
 */
package com.dorretra.music

import android.content.Context
import com.dorretra.music.ui.webview.WebViewActivity

object Constants {

    /**
     * 支付（会员开通、续费、兑换码）页面在应用内的网页中打开
     */
    fun toPay(context: Context, url: String) {
        WebViewActivity.startActivity(context, url)
    }
}
