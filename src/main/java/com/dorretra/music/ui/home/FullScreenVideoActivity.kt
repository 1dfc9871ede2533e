/*
 * Plays one video URL passed in the intent in a GSY video player, starting at once. The title and
 * back button are shown, and the fullscreen button and orientation handling are turned off. The
 * companion builds the launch intent. The lifecycle callbacks pause, resume and release playback.
 * A back press clears the player callbacks before the activity finishes. afreshFetch has an empty
 * body here.
 */
package com.dorretra.music.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.dorretra.music.databinding.ActivityFullScreenVideoBinding
import com.dorretra.music.ui.base.BaseActivity

class FullScreenVideoActivity : BaseActivity() {

    companion object {

        const val KEY_MP4_URL = "mp4_url"
        fun startActivity(context: Context, url: String) {
            context.startActivity(Intent(context, FullScreenVideoActivity::class.java).apply {
                putExtra(KEY_MP4_URL, url)
            })
        }
    }

    private var mBinding: ActivityFullScreenVideoBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityFullScreenVideoBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        init()
    }
    private fun init() {
        // This is null when the activity is launched without the extra, because getStringExtra
        // returns null for a missing key.
        val mp4Url = intent.getStringExtra(KEY_MP4_URL)
        mBinding?.videoPlayer?.apply {
            setUp(mp4Url, true, "视频详情");
            titleTextView.visibility = View.VISIBLE //显示标题
            backButton.visibility = View.VISIBLE //显示返回键
            fullscreenButton.visibility = View.GONE //不显示全屏键
            setIsTouchWiget(true)
            //设置返回按键功能
            backButton.setOnClickListener { onBackPressed() }
            //不需要屏幕旋转
            isNeedOrientationUtils = false
            startPlayLogic();
        }
    }

    override fun onPause() {
        super.onPause()
        mBinding?.videoPlayer?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding?.videoPlayer?.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the playback held by the shared GSYVideoManager once this screen is destroyed.
        GSYVideoManager.releaseAllVideos()
    }

    override fun afreshFetch() {
    }
    override fun onBackPressed() {
        // Detaches the player's callbacks first so they are not delivered while the activity is
        // finishing.
        mBinding?.videoPlayer?.setVideoAllCallBack(null)
        super.onBackPressed();
    }
}
