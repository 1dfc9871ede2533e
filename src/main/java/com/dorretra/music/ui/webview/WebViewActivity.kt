/*
 * Shows one web page whose address arrives in the intent under KEY_WEB_VIEW_URL; the layout's root
 * view is the WebView itself. Launch it through the companion helper, or set that extra yourself
 * before starting.
 */
package com.dorretra.music.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import com.dorretra.music.databinding.ActivityWebViewBinding
import com.dorretra.music.ui.base.BaseActivity

class WebViewActivity : BaseActivity() {

    private var mBinding: ActivityWebViewBinding? = null;

    companion object {
        const val KEY_WEB_VIEW_URL = "url"

        fun startActivity(context: Context, url: String?) {
            val intent = Intent(context, WebViewActivity::class.java);
            intent.putExtra(KEY_WEB_VIEW_URL, url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        initView()
    }

    private fun initView() {
        mBinding?.root?.apply {
            // Pay pages run scripts and redirect; both stay inside this screen.
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            // If no URL was passed, the elvis return leaves initView before anything loads, so the
            // screen stays blank.
            loadUrl(intent.getStringExtra(KEY_WEB_VIEW_URL) ?: return)
        }
    }

    /**
     * A retry from the base screen does nothing here.
     */
    override fun afreshFetch() {

    }
}
