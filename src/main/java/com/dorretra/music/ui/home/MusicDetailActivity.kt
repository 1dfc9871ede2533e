/*
 * Shows the detail screen for one music collection: its header, blurred cover background, song
 * list, collect buttons for the current song and for the whole collection, and a right-side menu
 * that acts on the selected song. onCreate wires the listeners and LiveData observers, then
 * fetchMusicData asks MusicClassModel for the list by the intent's "ID". The mMusicListData
 * observer calls refreshView, which selects the first song. Tapping a list row selects that song
 * instead, and both paths end in prepareMediaData, which resets the shared MediaPlayer and
 * requests the video URL. mItemData, mMediaPlayer, isMp3Prepared and isShowRightMenu are shared
 * state read by the click handlers, while the play action downloads the song's file into the cache
 * before opening PDFActivity.
 */
package com.dorretra.music.ui.home

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityMusicDetailBinding
import com.dorretra.music.events.LoginInvalidEvent
import com.dorretra.music.model.bean.AddFavoritesRequest
import com.dorretra.music.model.bean.Music
import com.dorretra.music.model.bean.MusicListData
import com.dorretra.music.ui.BlurTransformation
import com.dorretra.music.ui.PDFActivity
import com.dorretra.music.ui.account.AccountHelper
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.ui.home.adapter.MusicDetailListAdapter
import com.dorretra.music.utils.LoadDialogMgr
import com.dorretra.music.utils.RjTask
import com.dorretra.music.viewmodel.CollectState
import com.dorretra.music.viewmodel.MusicClassModel
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the click listener for the score, play, close-menu, audio and video views registered in
 * onCreate, and onClick routes each tap by view id.
 */
class MusicDetailActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Opens the screen only when a login token exists. With an empty token it posts
         * LoginInvalidEvent and returns without starting anything. A null context builds the
         * intent, but the safe call then starts nothing.
         */
        fun startActivity(context: Context?,  id: String? , moduleId: String? = null) {
            if (AccountHelper.getLoginToken().isEmpty()) {
                EventBus.getDefault().post(LoginInvalidEvent())
                return
            }
            // These extra keys are read back by fetchMusicData ("ID") and prepareMediaData
            // ("MODULE_ID").
            val intent = Intent(context, MusicDetailActivity::class.java).apply {
                putExtra("ID", id)
                putExtra("MODULE_ID", moduleId)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Stays null until onCreate inflates it, so every view access goes through a safe call.
     */
    private var mBinding: ActivityMusicDetailBinding? = null
    private val mViewModel = MusicClassModel()

    /**
     * The song that the menu, audio, video, score, play and song-collect actions work on.
     * refreshView sets it to the first song and a list tap replaces it.
     */
    private var mItemData: Music? = null
    private var mAdapter = MusicDetailListAdapter(R.layout.list_item_music_detail)
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Set true only by the prepared listener and cleared before every reset. startPlayMp3 and
     * onDestroy check it before start and stop.
     */
    private var isMp3Prepared = false
    /**
     * Lets rightMenuIn slide the menu in only once. Without it, repeated calls would each move the
     * menu another full width to the left.
     */
    private var isShowRightMenu = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMusicDetailBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        // 沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarView(R.id.top_view)
            .fullScreen(true)
            .init()

        mBinding?.run {
            recyclerView.layoutManager = LinearLayoutManager(this@MusicDetailActivity)
            recyclerView.adapter = mAdapter
            setTitleBack(ivBack)
            gotoMineActivity(ivMine)
            llScore.setOnClickListener(this@MusicDetailActivity)
            llPlay.setOnClickListener(this@MusicDetailActivity)
            ivCloseMenu.setOnClickListener(this@MusicDetailActivity)
            llMp3.setOnClickListener(this@MusicDetailActivity)
            llMp4.setOnClickListener(this@MusicDetailActivity)
            llCollect.setOnClickListener {
                // The label text doubles as the state. refreshView, prepareMediaData and the
                // collectState observer keep it in step with the song's is_favorites.
                if (tvCollect.text == "收藏") {
                    //请求收藏接口
                    mViewModel.addFavorites(
                        AddFavoritesRequest(
                            id = mItemData?.id,
                            module_id = mItemData?.module_id,
                            category = "song",
                        )
                    )
                } else {
                    //请求取消收藏接口
                    mViewModel.cancelFavorites(
                        AddFavoritesRequest(
                            id = mItemData?.id,
                            module_id = mItemData?.module_id,
                            category = "song",
                        )
                    )
                }
            }
            // Same toggle for the whole collection, using the dir id and category "music" instead
            // of the song's id and "song".
            tvBookCollect.setOnClickListener {
                if (tvBookCollect.text == "收藏") {
                    //请求收藏接口
                    mViewModel.addBookFavorites(
                        AddFavoritesRequest(
                            id = mViewModel.mMusicListData.value?.dir?.id,
                            module_id = mViewModel.mMusicListData.value?.dir?.module_id,
                            category = "music",
                        )
                    )
                } else {
                    mViewModel.cancelBookFavorites(
                        AddFavoritesRequest(
                            id = mViewModel.mMusicListData.value?.dir?.id,
                            module_id = mViewModel.mMusicListData.value?.dir?.module_id,
                            category = "music",
                        )
                    )
                }
            }

            // post defers until layout, so measuredWidth is known. The zero-length animation moves
            // the menu right by its own width, hiding it off screen. Example: width 300,
            // translationX 0 becomes 300.
            llRightMenu.post {
                val fromX = llRightMenu.translationX
                val toX = llRightMenu.translationX + llRightMenu.measuredWidth
                val animator = ObjectAnimator.ofFloat(llRightMenu, "translationX", fromX, toX)
                //设置变化时长（单位为毫秒）
                animator.duration = 0
                animator.start()
            }
        }
        // rightMenuOut(0) first snaps the menu to its hidden offset and clears isShowRightMenu, so
        // rightMenuIn always runs and the menu slides in again even when it was already open. With
        // width 300 it goes to 300, then animates to 0.
        mAdapter.setOnItemClickListener { _, _, position ->
            rightMenuOut(0)
            rightMenuIn()

            // Replaces the current song and reprepares audio, video and labels for it before the
            // menu title is set.
            mItemData = mAdapter.getItem(position)
            prepareMediaData()
            mBinding?.run {
                if (llRightMenu.visibility == View.GONE) {
                    llRightMenu.visibility = View.VISIBLE
                }
                tvMenuTitle.text = mItemData?.name
            }
        }
        mViewModel.mMusicListData.observe(this) {
            if (it != null) {
                refreshView(it)
            }
        }
        // Delivers the result of getVideoUrl. The URL is stored on whichever song is current when
        // it arrives, and the video click reads it from there. An empty result hides the video
        // button again.
        mViewModel.mVideoUrl.observe(this) {
            if (!it.isNullOrEmpty()) {
                mItemData?.mp4FullUrl = it
                mBinding?.llMp4?.visibility = View.VISIBLE
            } else {
                mBinding?.llMp4?.visibility = View.GONE
            }
        }
        // Finds the current song in the list by id. singleOrNull yields null for zero or several
        // matches, and then neither the label nor a toast changes. Writing is_favorites back onto
        // the list item lets prepareMediaData show the right label when that song is selected
        // again.
        mViewModel.collectState.observe(this) {
            if (it != null && mItemData != null) {
                val result = mViewModel.mMusicListData.value?.music?.filter {
                    it.id == mItemData?.id
                }?.singleOrNull()
                if (result != null) {
                    if (it == CollectState.COLLECTED) {
                        mBinding?.tvCollect?.text = "已收藏"
                        ToastUtils.showShort("收藏成功")
                        result.is_favorites = true
                    } else {
                        mBinding?.tvCollect?.text = "收藏"
                        ToastUtils.showShort("已取消")
                        result.is_favorites = false
                    }
                }
            }
        }

        // Collection-level result. No lookup is needed, since the screen shows a single
        // collection.
        mViewModel.bookCollectState.observe(this) {
            if (it != null) {
                if (it == CollectState.COLLECTED) {
                    mBinding?.tvBookCollect?.text = "已收藏"
                    ToastUtils.showShort("收藏成功")
                } else {
                    mBinding?.tvBookCollect?.text = "收藏"
                    ToastUtils.showShort("已取消")
                }
            }
        }

        // One player serves the whole screen. prepareMediaData resets and reloads it for each
        // song, and onDestroy releases it.
        mMediaPlayer = MediaPlayer()
        mMediaPlayer?.setScreenOnWhilePlaying(true)
        mMediaPlayer?.setOnPreparedListener { isMp3Prepared = true }

        //请求列表数据
        fetchMusicData()
    }

    /**
     * Moves left by the measured width from the current offset. From the hidden 300 with width
     * 300, it ends at 0 over 600 ms.
     */
    private fun rightMenuIn() {
        if (!isShowRightMenu) {
            isShowRightMenu = true
            mBinding?.run {
                val fromX = llRightMenu.translationX
                val toX = llRightMenu.translationX - llRightMenu.measuredWidth
                val animator = ObjectAnimator.ofFloat(llRightMenu, "translationX", fromX, toX)
                //设置变化时长（单位为毫秒）
                animator.duration = 600
                animator.start()
            }
        }
    }

    /**
     * The target is the absolute hidden offset (measuredWidth), so the menu ends up in the same
     * place from any start. A duration of 0 snaps it there, while the close button uses 600 ms.
     */
    private fun rightMenuOut(duration: Long) {
        isShowRightMenu = false
        mBinding?.run {
            val fromX = llRightMenu.translationX
            val toX = llRightMenu.measuredWidth.toFloat()
            val animator = ObjectAnimator.ofFloat(llRightMenu, "translationX", fromX, toX)
            //设置变化时长（单位为毫秒）
            animator.duration = duration
            animator.start()
        }
    }

    private fun prepareMediaData() {
        // isNullOrEmpty().not() is true only for a non-null, non-empty URL. A null song counts as
        // having no audio.
        if (mItemData?.mp3.isNullOrEmpty().not()) {
            mBinding?.llMp3?.visibility = View.VISIBLE
            // reset returns the player to the idle state, the only state where setDataSource is
            // accepted, and stops any song that is playing, so the button goes back to "音频";
            // prepareAsync keeps preparation off the UI thread.
            isMp3Prepared = false
            mMediaPlayer?.reset()
            mBinding?.ivMp3?.setImageResource(R.drawable.ic_mp3)
            mBinding?.tvMp3?.text = "音频"
            mMediaPlayer?.setDataSource(mItemData?.mp3)
            mMediaPlayer?.prepareAsync()
        } else {
            mBinding?.llMp3?.visibility = View.GONE
        }

        if (mItemData?.mp4.isNullOrEmpty().not()) {
            mBinding?.llMp4?.visibility = View.VISIBLE
            // The request runs through the view model. The button is shown right away, and the
            // mVideoUrl observer may hide it again if the returned URL is empty.
            mViewModel.getVideoUrl(mItemData?.module_id, mItemData?.mp4)
        } else {
            mBinding?.llMp4?.visibility = View.GONE
        }

        // Shows the selected song's collect state on the shared song-collect label.
        if (mItemData?.is_favorites == true) {
            mBinding?.tvCollect?.text = "已收藏"
        } else {
            mBinding?.tvCollect?.text = "收藏"
        }

        // MODULE_ID "3" hides the score button and any other value shows it. When the extra is
        // absent, the visibility is left as it was.
        intent.getStringExtra("MODULE_ID")?.let {
            mBinding?.llScore?.visibility = when (it) {
                "3" -> {
                    View.GONE
                }
                else -> {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * A refetch uses the same intent ID, and the result flows back through the mMusicListData
     * observer.
     */
    override fun afreshFetch() {
        fetchMusicData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_score -> {
                loadMusicScore()
            }

            R.id.ll_play -> {
                download2Load()
            }

            R.id.iv_close_menu -> {
                rightMenuOut(600)
            }

            R.id.ll_mp3 -> {
                startPlayMp3()
            }

            R.id.ll_mp4 -> {
                // The video button does nothing until the mVideoUrl observer has stored mp4FullUrl
                // on the current song.
                mItemData?.mp4FullUrl?.let {
                    FullScreenVideoActivity.startActivity(this,it )
                }
            }
        }
    }

    private fun loadMusicScore() {
        // Opens the song's pdf with no local file path, unlike the play action.
        PDFActivity.startActivity(false, false, mItemData?.pdf, null, this)
    }

    /**
     * Builds the path as cache root, then the name plus "_unzip". Example: name "42" gives
     * <cache>/42_unzip.
     */
    private fun getUnzipFolderPath(fileName: String): String {
        return getParentFile(this) .toString() + File.separator + fileName + "_unzip"
    }

    /**
     * A missing file and any exception thrown while checking both count as absent.
     */
    private fun fileIsExists(fileName: String): Boolean {
        val file: File?
        try {
            file = File(fileName)
            if (!file.exists()) return false
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * If <cache>/<id>_unzip/<name>.packdata already exists, the viewer opens it directly.
     * Otherwise file_path is downloaded to <cache>/<id>. Example: id 42 and name "A" check
     * <cache>/42_unzip/A.packdata. A null id becomes the text "null" through toString. A null
     * file_path does nothing.
     */
    private fun download2Load() {
        val url = mItemData?.file_path
        val pdfPath = mItemData?.pdf
        val parentFile = getParentFile(this)
        val unzipFolderName = mItemData?.id.toString()

        //判断是否之前下载过
        val unzipFilePath =
            getUnzipFolderPath(unzipFolderName) + File.separator + mItemData?.name + ".packdata"

        if (fileIsExists(unzipFilePath)) {
            PDFActivity.startActivity(false, true, pdfPath, unzipFilePath, this)
        } else {
            url?.let {
                val task: DownloadTask = DownloadTask.Builder(url, parentFile)
                    .setFilename(unzipFolderName)
                    // the minimal interval millisecond for callback progress
                    .setMinIntervalMillisCallbackProcess(16)
                    // do re-download even if the task has already been completed in the past.
                    .setPassIfAlreadyCompleted(false)
                    .setConnectionCount(1)
                    .build()

                RjTask.background {
                    // execute runs the download synchronously on the calling thread until taskEnd.
                    // UI work in the callbacks goes through runOnUiThread or the dialog manager.
                    task.execute(object : DownloadListener {
                        // totalOffset accumulates the bytes fetched. totalLength comes from
                        // downloadFromBeginning and stays 0 if only downloadFromBreakpoint runs.
                        private val totalOffset: AtomicLong = AtomicLong()
                        private var totalLength: Long = 0
                        override fun taskStart(task: DownloadTask) {
                            Log.e("download", "download--->taskStart")
                            runOnUiThread {
                                LoadDialogMgr.instance()
                                    .showDialog(this@MusicDetailActivity, false)
                            }
                        }

                        override fun connectTrialStart(
                            task: DownloadTask,
                            requestHeaderFields: MutableMap<String, MutableList<String>>
                        ) {
                            Log.e("download", "download--->connectTrialStart")
                        }

                        override fun connectTrialEnd(
                            task: DownloadTask,
                            responseCode: Int,
                            responseHeaderFields: MutableMap<String, MutableList<String>>
                        ) {
                            Log.e("download", "download--->connectTrialEnd")
                        }

                        override fun downloadFromBeginning(
                            task: DownloadTask,
                            info: BreakpointInfo,
                            cause: ResumeFailedCause
                        ) {
                            Log.e(
                                "download",
                                "download--->downloadFromBeginning,total length=" + info.totalLength
                            )
                            // A fresh start restarts the byte count, so the percentage counts only
                            // bytes from this attempt.
                            totalOffset.set(0)
                            totalLength = info.totalLength
                        }

                        override fun downloadFromBreakpoint(
                            task: DownloadTask,
                            info: BreakpointInfo
                        ) {
                            Log.e(
                                "download",
                                "download--->downloadFromBreakpoint,total length=" + info.totalLength
                            )
                        }

                        override fun connectStart(
                            task: DownloadTask,
                            blockIndex: Int,
                            requestHeaderFields: MutableMap<String, MutableList<String>>
                        ) {
                            Log.e("download", "download--->connectStart")
                        }

                        override fun connectEnd(
                            task: DownloadTask,
                            blockIndex: Int,
                            responseCode: Int,
                            responseHeaderFields: MutableMap<String, MutableList<String>>
                        ) {
                            Log.e("download", "download--->connectEnd")

                        }

                        override fun fetchStart(
                            task: DownloadTask,
                            blockIndex: Int,
                            contentLength: Long
                        ) {
                            Log.e("download", "download--->fetchStart")
                        }

                        override fun fetchProgress(
                            task: DownloadTask,
                            blockIndex: Int,
                            increaseBytes: Long
                        ) {
                            // Example: totalLength 2000 and 500 bytes fetched so far gives 500 *
                            // 100 / 2000 = 25 percent. The totalLength > 0 check skips the update
                            // when the length is unknown, which also avoids dividing by zero.
                            val totalOffset = totalOffset.get() + increaseBytes
                            this.totalOffset.set(totalOffset)
                            if (totalLength > 0) {
                                val progress = totalOffset * 100 / totalLength
                                runOnUiThread {
                                    LoadDialogMgr.instance().updateDialogProgress(progress.toInt())
                                }
                            }
                        }

                        override fun fetchEnd(
                            task: DownloadTask,
                            blockIndex: Int,
                            contentLength: Long
                        ) {
                            Log.e("download", "download--->fetchEnd")
                        }

                        // Runs for every EndCause, including errors and cancellation. The dialog
                        // is closed whatever the cause; the viewer opens only on a finished download.
                        override fun taskEnd(
                            task: DownloadTask,
                            cause: EndCause,
                            realCause: Exception?
                        ) {
                            Log.e("download", "download--->taskEnd")
                            LoadDialogMgr.instance().closeDialog(this@MusicDetailActivity)
                            if (cause != EndCause.COMPLETED) return
                            // Rebuilds the same location that setFilename wrote to (cache root
                            // plus id) and passes the id as the extra argument of the six-argument
                            // PDFActivity overload.
                            val savePath = parentFile.toString() + "/" + unzipFolderName
                            PDFActivity.startActivity(
                                false,
                                true,
                                pdfPath,
                                savePath,
                                unzipFolderName,
                                this@MusicDetailActivity
                            )
                        }
                    })
                }
            }
        }
    }

    /**
     * Prefers the external cache and falls back to the internal cache when externalCacheDir is
     * null, for example when external storage is unavailable.
     */
    private fun getParentFile(context: Context): File {
        var parentFile = context.externalCacheDir
        if (parentFile == null) {
            parentFile = context.cacheDir
        }
        return parentFile
    }

    private fun fetchMusicData() {
        // A missing extra is passed on as null, and the view model's handling of that decides the
        // result.
        val id = intent.getStringExtra("ID")
        mViewModel.getMusicList(id)
    }

    /**
     * The label and icon show the next action: "暂停" while playing, "音频" while paused. A tap
     * before the song's audio is prepared does nothing.
     */
    private fun startPlayMp3() {
        mMediaPlayer?.let {
            if (it.isPlaying) {
                mBinding?.ivMp3?.setImageResource(R.drawable.ic_mp3)
                mBinding?.tvMp3?.text = "音频"
                it.pause()
            } else if (isMp3Prepared) {
                mBinding?.ivMp3?.setImageResource(R.drawable.ic_mp3_pause)
                mBinding?.tvMp3?.text = "暂停"
                it.start()
            }
        }
    }

    /**
     * Fills the collection header and list, then selects the first song. With an empty music list
     * mItemData becomes null, so prepareMediaData hides the audio and video buttons and the menu
     * title gets no text.
     */
    private fun refreshView(data: MusicListData) {
        mBinding?.run {
            tvTitle.text = data.dir.name
            tvAuthor.text = data.dir.authoring
            tvNumber.text = data.dir.song_num
            tvDifficulty.text = data.dir.difficulty
            // Loads the same image twice: plain for the cover, and through BlurTransformation with
            // the arguments as given for the background.
            Glide.with(this@MusicDetailActivity).load(data.dir.image).into(ivCover)
            Glide.with(this@MusicDetailActivity).load(data.dir.image)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(this@MusicDetailActivity, 25, 8)))
                .into(ivBackground)
            tvDesc.text = data.dir.content

            mAdapter.setList(data.music)

            // Discards any song the user had tapped earlier, so every refresh starts again from
            // the first song.
            mItemData = data.music.firstOrNull()
            tvCollect.text = if (mItemData?.is_favorites == true) {
                "已收藏"
            } else {
                "收藏"
            }
            // The collection label follows dir.is_favorites, separate from the song label above
            // it.
            tvBookCollect.text = if (data.dir.is_favorites) {
                "已收藏"
            } else {
                "收藏"
            }
            prepareMediaData()
            tvMenuTitle.text = mItemData?.name
        }
    }

    /**
     * release frees the native player. mMediaPlayer is not reused after this. Only a prepared
     * player can be stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMediaPlayer?.run {
            if (isMp3Prepared) stop()
            release()
        }
    }
}
