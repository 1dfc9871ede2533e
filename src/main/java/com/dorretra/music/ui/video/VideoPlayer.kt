package com.dorretra.music.ui.video

import android.content.Context
import android.util.AttributeSet
import com.dorretra.music.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The video detail player, built from the app's own player layout.
 */
class VideoPlayer : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.layout_video_player
}
