/*
 * Shows one video's detail page, with a player, an HTML description, the teacher's details and a
 * favorite toggle, all driven by a MusicClassModel. onResume asks the model for the detail by the
 * id read from the intent. The detail observer fills the views, stores the cover URL and requests
 * the playable URL until one has arrived; the URL observer then completes the GSY option builder
 * set up in initView and builds it into the player. The favorite label doubles as state: its text
 * decides whether a click adds or cancels, and both the detail and the collect-state observers
 * rewrite it. EventBus events show a login dialog and, when it closes, refetch the detail.
 */
package com.dorretra.music.ui.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityVideoDetailBinding
import com.dorretra.music.dialog.LoginDialog
import com.dorretra.music.events.LoginDialogCloseEvent
import com.dorretra.music.events.LoginInvalidEvent
import com.dorretra.music.model.bean.AddFavoritesRequest
import com.dorretra.music.model.bean.VideoDetailData
import com.dorretra.music.ui.mine.MineActivity
import com.dorretra.music.ui.video.VideoPlayer
import com.dorretra.music.utils.MyImageGetter
import com.dorretra.music.viewmodel.CollectState
import com.dorretra.music.viewmodel.MusicClassModel

import moe.codeest.enviews.ENPlayView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The GSY base class gets its player and option builder through getGSYVideoPlayer and
 * getGSYVideoOptionBuilder below.
 */
class VideoDetailActivity : GSYBaseActivityDetail<VideoPlayer>() {

    companion object {
        const val KEY_VIDEO_ID = "video_id"

        /**
         * A null context starts nothing, and a null id is passed on until it reaches
         * getVideoDetail as null.
         */
        fun startActivity(context: Context?, videoId: String?) {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra(KEY_VIDEO_ID, videoId)
            context?.startActivity(intent)
        }
    }


    private var mViewBinding: ActivityVideoDetailBinding? = null

    private var mVideoId: String? = null

    private var mViewModel = MusicClassModel()

    private var mVideoBuilder: GSYVideoOptionBuilder? = null

    private var mVideoCoverImg: String? = null

    private var mLoginDialog: LoginDialog? = null

    /**
     * Pixel width of the description view, handed to MyImageGetter in refreshView; it stays 0
     * until the delayed read in initView has run.
     */
    private var videoImageWidth = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        mViewBinding = ActivityVideoDetailBinding.inflate(layoutInflater)
        setContentView(mViewBinding!!.root)

        initView()

        // Fires after every detail fetch, which happens on each onResume and again when the login
        // dialog is closed.
        mViewModel.mVideoDetailData.observe(this) {
            refreshView(it)
        }

        mViewModel.mVideoUrl.observe(this) {
            it?.let { url ->
                val imageView = ImageView(this)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(mVideoCoverImg).into(imageView);
                mVideoBuilder?.setUrl(url)
                    ?.setThumbImageView(imageView)
                // Building applies the options from initView plus this URL and thumbnail to the
                // player; a null builder or binding skips it.
                mVideoBuilder?.build(mViewBinding?.detailPlayer)
            }
        }

        mViewModel.collectState.observe(this) {
            it?.let {
                // Any non-null state other than COLLECTED counts as cancelled. These label strings
                // must equal the one tested in the tvCollect click handler, because the label
                // decides the next request.
                if (it == CollectState.COLLECTED) {
                    mViewBinding?.tvCollect?.setTextColor(resources.getColor(R.color.vp_indicator_color))
                    mViewBinding?.tvCollect?.text = "已收藏"
                    ToastUtils.showShort("收藏成功")
                } else {
                    mViewBinding?.tvCollect?.setTextColor(resources.getColor(R.color.white))
                    mViewBinding?.tvCollect?.text = "收藏"
                    ToastUtils.showShort("已取消")
                }
            }
        }
    }

    override fun onPause() {
        // Pauses playback before the base class's own pause handling.
        mViewBinding?.detailPlayer?.currentPlayer?.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        mViewBinding?.detailPlayer?.currentPlayer?.onVideoResume()
        super.onResume()

        // Runs on every resume, the first one after onCreate included, so the page reloads
        // whenever it comes back to the foreground.
        mViewModel.getVideoDetail(mVideoId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate; the player is released after the base class's
        // teardown.
        EventBus.getDefault().unregister(this)
        mViewBinding?.detailPlayer?.currentPlayer?.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginInvalid(event: LoginInvalidEvent) {
        // The dialog is created once and shown again on later invalid-login events.
        if (mLoginDialog != null) {
            mLoginDialog?.show()
        } else {
            mLoginDialog = LoginDialog(this)
            mLoginDialog!!.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeLoginDialog(event: LoginDialogCloseEvent) {
        // Acts only if this activity has created a dialog; the detail is refetched before the
        // dialog is dismissed.
        if (mLoginDialog != null) {
            mViewModel.getVideoDetail(mVideoId)
            mLoginDialog!!.dismiss()
        }
    }

    private fun initView() {
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarView(R.id.top_view)
        immersionBar.statusBarColor(R.color.black)
        immersionBar.init()
        mViewBinding?.apply {
            val ivStart =
                detailPlayer.startButton.findViewById<ENPlayView>(R.id.start)
            ivStart.setDuration(0)

            // 延迟读取宽度，等待布局测量完成
            tvVideoDesc.postDelayed({
                videoImageWidth = tvVideoDesc.measuredWidth
            }, 50)

            ivBack.setOnClickListener {
                finish()
            }
            ivMine.setOnClickListener {
                MineActivity.startActivity(this@VideoDetailActivity)
            }

            // Chooses the request by the label: exactly "收藏" adds, any other text cancels. A
            // detail not yet loaded still sends a request with null id and module id; the outcome
            // comes back through collectState.
            tvCollect.setOnClickListener {
                val videoDetailData = mViewModel.mVideoDetailData.value
                if (tvCollect.text == "收藏") {
                    mViewModel.addFavorites(
                        AddFavoritesRequest(
                            videoDetailData?.id?.toString(),
                            videoDetailData?.module_id,
                            "video"
                        )
                    )
                } else {
                    mViewModel.cancelFavorites(
                        AddFavoritesRequest(
                            videoDetailData?.id?.toString(),
                            videoDetailData?.module_id,
                            "video"
                        )
                    )
                }
            }
        }


        // Read after the listeners are set, which is enough because they and onResume only use it
        // later.
        mVideoId = intent.getStringExtra(KEY_VIDEO_ID)

        mVideoBuilder = GSYVideoOptionBuilder()
        mVideoBuilder?.apply {
            // Only player options are set here; the URL and thumbnail are added when the URL
            // observer in onCreate fires.
            setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setShowFullAnimation(true)
                .setAutoFullWithSize(true)
                .setNeedLockFull(true)
                .setSeekRatio(1f)
        }

        mViewBinding?.detailPlayer?.backButton?.visibility = View.GONE

        // Opens full screen on the detail player from this listener instead of the button's
        // default handling.
        mViewBinding?.detailPlayer?.fullscreenButton?.setOnClickListener {
            mViewBinding?.detailPlayer?.startWindowFullscreen(this, false, true)
        }
    }

    private fun refreshView(videoDetailData: VideoDetailData) {
        mViewBinding?.apply {
            mVideoCoverImg = videoDetailData.video_image
            // Runs after mVideoCoverImg is assigned so the URL observer sees the current cover. The
            // URL is asked for until it has arrived, so a refetch on return keeps the player.
            if (mViewModel.mVideoUrl.value == null) {
                mViewModel.getVideoUrl(videoDetailData.module_id, videoDetailData.link)
            }

            tvName.text = videoDetailData.name
            tvAuthor.text = videoDetailData.teacher?.name
            tvAuthorTitle.text = videoDetailData.teacher?.sub_title
            tvAuthorDesc.text = videoDetailData.teacher?.content

            // Label and color follow the server's flag; the click handler reads this text back to
            // pick add or cancel.
            tvCollect.text = if(videoDetailData.is_favorites) "已收藏" else "收藏"
            if(videoDetailData.is_favorites) tvCollect.setTextColor(resources.getColor(R.color.vp_indicator_color)) else tvCollect.setTextColor(resources.getColor(R.color.white))

            val content = videoDetailData.content
            if (content != null) {
                // From Android N the HTML is parsed with MyImageGetter sized by videoImageWidth;
                // older versions get no image getter, so inline images are not fetched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvVideoDesc.text =
                        Html.fromHtml(
                            content,
                            MyImageGetter(this@VideoDetailActivity, tvVideoDesc, videoImageWidth),
                            null
                        )
                } else {
                    tvVideoDesc.text = Html.fromHtml(content)
                }
            }


            ivCover.setRoundCorner(resources.getDimensionPixelOffset(R.dimen.dp_8))

            // The rounded cover shows the teacher's image, not the video cover.
            Glide.with(this@VideoDetailActivity).load(videoDetailData.teacher?.image).into(ivCover)
        }

    }

    /**
     * Base-class hook: the detail player from the binding, null once the binding is gone.
     */
    override fun getGSYVideoPlayer(): VideoPlayer? {
        return mViewBinding?.detailPlayer
    }

    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder? {
        return mVideoBuilder
    }

    /**
     * Left empty; the fullscreen button's listener is set in initView.
     */
    override fun clickForFullScreen() {

    }

    /**
     * Auto-rotation is off, matching setRotateViewAuto(false) in initView.
     */
    override fun getDetailOrientationRotateAuto(): Boolean {
        return false
    }
}
