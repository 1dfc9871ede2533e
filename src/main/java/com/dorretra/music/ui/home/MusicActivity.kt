/*
 * Shows one piece of music from a module and the actions on it. The music and module ids come from
 * the launching intent. onResume calls afreshFetch, which asks MusicClassModel for the detail, and
 * the musicDetailData observer then fills in the labels, the cover, the blurred background and the
 * favorite state, shows or hides the MP3 and MP4 buttons, and loads the MP3 into the shared
 * MediaPlayer. The click handlers read the last loaded detail to open the score, download or reuse
 * the performance package, play the MP3, open the video, toggle the favorite, or move to the
 * parent directory or class. The player is created at the end of onCreate and released in
 * onDestroy.
 */
package com.dorretra.music.ui.home

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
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
import com.dorretra.music.databinding.ActivityMusicBinding
import com.dorretra.music.model.bean.AddFavoritesRequest
import com.dorretra.music.model.bean.ModuleItemData
import com.dorretra.music.ui.BlurTransformation
import com.dorretra.music.ui.PDFActivity
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.utils.LoadDialogMgr
import com.dorretra.music.utils.RjTask
import com.dorretra.music.viewmodel.CollectState
import com.dorretra.music.viewmodel.MusicClassModel
import java.io.File
import java.util.concurrent.atomic.AtomicLong

class MusicActivity : BaseActivity() {

    private lateinit var mBinding: ActivityMusicBinding
    /**
     * Taken from the intent extras and possibly null; afreshFetch only fetches when both ids are
     * present.
     */
    private var musicId: String?=null
    private var moduleId: String?=null
    /**
     * Holds the last non-empty mp4 value from the detail, so a tap on the MP4 button can ask for
     * the video URL again.
     */
    private var mp4: String?=null

    /**
     * Built directly with the activity rather than retained elsewhere, so every new instance of
     * this activity starts with an empty model and relies on onResume to load data.
     */
    private val mViewModel = MusicClassModel()

    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Set to true only by the prepared listener and back to false before each reset, so
     * startPlayMp3 never starts a player that is still preparing.
     */
    private var isMp3Prepared = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMusicBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // 沉浸式状态栏设置
        ImmersionBar.with(this)
            .statusBarView(R.id.top_view)
            .fullScreen(true)
            .init()

        musicId = intent.getStringExtra(KEY_MUSIC_ID)
        moduleId = intent.getStringExtra(KEY_MODULE_ID)

        // Runs each time new detail arrives, including every refetch from onResume, so each step
        // here must be safe to repeat.
        mViewModel.musicDetailData.observe(this) {
            val mp3 = it?.music?.mp3
            // A null or empty mp3 hides the button, so startPlayMp3 cannot be reached for that
            // music.
            if (mp3 != null && mp3.isNotEmpty()) {
                mBinding.llMp3.visibility = View.VISIBLE
                // The observer runs again after every refetch in onResume, so the player is first
                // returned to the idle state. Calling setDataSource on a player that already has a
                // source throws, and each reset stops any MP3 that is playing, so the button goes
                // back to "音频".
                isMp3Prepared = false
                mMediaPlayer?.reset()
                mBinding.ivMp3.setImageResource(R.drawable.ic_mp3)
                mBinding.tvMp3.text = "音频"
                mMediaPlayer?.setDataSource(mp3)
                mMediaPlayer?.prepareAsync()
            } else {
                mBinding.llMp3.visibility = View.GONE
            }
            val musicMp4 = it?.music?.mp4
            // The video URL is resolved from the module id and the mp4 value; the result is read
            // later from mVideoUrl when the button is tapped.
            if (musicMp4 != null && musicMp4.isNotEmpty()) {
                mp4 = musicMp4
                mBinding.llMp4.visibility = View.VISIBLE
                mViewModel.getVideoUrl(moduleId, musicMp4)
            } else {
                mBinding.llMp4.visibility = View.GONE
            }

            mBinding.tvBianqu.text = it?.music?.authoring
            mBinding.tvZuoqu.text = it?.music?.editor
            mBinding.tvNandu.text = it?.music?.difficulty
            // The category label prefers dir over music_class, the same order the tvSuoshu click
            // handler uses when it chooses where to go.
            if (it?.dir != null) {
                mBinding.tvSuoshu.text = it.dir.name
            }else if (it != null && it.music_class != null) {
                mBinding.tvSuoshu.text = it.music_class.name
            }

            // The label text set here also stores the favorite state, because the collect click
            // handler compares it with "收藏" to choose between add and cancel.
            mBinding.tvCollect.text = if (it!!.music?.is_favorites == true) "已收藏" else "收藏"
            if (it.music?.is_favorites == true) {
                mBinding.ivShoucang.setImageResource(R.drawable.ic_shoucang_red)
                mBinding.tvCollect.setTextColor(resources.getColor(R.color.vp_indicator_color))
            } else {
                mBinding.ivShoucang.setImageResource(R.drawable.ic_shoucang)
                mBinding.tvCollect.setTextColor(
                    resources.getColor(R.color.white)
                )
            }

            mBinding.tvTitle.text = it.music?.name
            Glide.with(this)
                .load(it.music?.image)
                .into(mBinding.ivCover)

            // The same image is loaded a second time through BlurTransformation and used as the
            // background behind the sharp cover.
            Glide.with(this)
                .load(it.music?.image)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(this, 25, 8)))
                .into(mBinding.ivBackground)
        }

        // Updates the same views as the detail observer after an add or cancel call, and also
        // shows a toast; a null state is ignored.
        mViewModel.collectState.observe(this){
            it?.let {
                if (it==CollectState.COLLECTED){
                    mBinding.ivShoucang.setImageResource(R.drawable.ic_shoucang_red)
                    mBinding.tvCollect.text = "已收藏"
                    mBinding.tvCollect.setTextColor(resources.getColor(R.color.vp_indicator_color))
                    ToastUtils.showShort("收藏成功")
                }else{
                    mBinding.ivShoucang.setImageResource(R.drawable.ic_shoucang)
                    mBinding.tvCollect.text = "收藏"
                    mBinding.tvCollect.setTextColor(resources.getColor(R.color.white))
                    ToastUtils.showShort("已取消")
                }
            }
        }

        setTitleBack(mBinding.ivBack)
        gotoMineActivity(mBinding.ivMine)

        // 乐谱
        mBinding.llYuepu.setOnClickListener {
            loadMusicScore()
        }
        // 演奏
        mBinding.llYanzou.setOnClickListener {
            download2Load()
        }
        // MP3
        mBinding.llMp3.setOnClickListener {
            startPlayMp3()
        }
        // MP4
        mBinding.llMp4.setOnClickListener {
            // If the URL has not been resolved yet, the tap only requests it again, and the user
            // must tap once more after it arrives.
            val url = mViewModel.mVideoUrl.value
            if (url != null){
                FullScreenVideoActivity.startActivity(this,url)
            }else{
                mViewModel.getVideoUrl(moduleId,mp4)
            }
        }
        // 收藏
        mBinding.llShoucang.setOnClickListener {
            // The ids sent to the server come from the loaded detail, not from the intent fields
            // they shadow; before any detail has loaded, both are null.
            val detail = mViewModel.musicDetailData.value
            val musicId = detail?.music?.id?.toString()
            val moduleId = detail?.music?.module_id?.toString()
            if (mBinding.tvCollect.text == "收藏") {
                mViewModel.addFavorites(AddFavoritesRequest(musicId, moduleId, "song"))
            } else {
                mViewModel.cancelFavorites(AddFavoritesRequest(musicId, moduleId, "song"))
            }
        }
        // 所属
        mBinding.tvSuoshu.setOnClickListener {
            // With a dir, opens MusicDetailActivity for it; otherwise, if both music_class and
            // module are present, opens RecommendMoreActivity with an empty class id when the id
            // is null; in any other case the tap does nothing.
            val dir = mViewModel.musicDetailData.value?.dir
            if (dir != null) {
                MusicDetailActivity.startActivity(this, dir.id.toString())
            }else{
                val musicClass = mViewModel.musicDetailData.value?.music_class
                if (musicClass != null) {
                    val module = mViewModel.musicDetailData.value?.module
                    if (module != null) {
                        val moduleItemData = ModuleItemData(module.id, type = module.type)
                        RecommendMoreActivity.startActivity(this,moduleItemData,musicClass.id ?: "")
                    }
                }
            }
        }

        // Created once for the activity; the detail observer resets it and loads a new source for
        // each detail, and onDestroy releases it.
        mMediaPlayer = MediaPlayer()
        mMediaPlayer?.setScreenOnWhilePlaying(true)
        mMediaPlayer?.setOnPreparedListener { isMp3Prepared = true }
    }

    private fun loadMusicScore() {
        // The pdf URL may be null when no detail has loaded; it is passed on unchanged.
        val pdf = mViewModel.musicDetailData.value?.music?.pdf
        PDFActivity.startActivity(
            false,
            false,
            pdf,
            null,
            this@MusicActivity,
        )
    }

    /**
     * The icon and label show what the next tap will do: "暂停" while playing, "音频" while paused.
     * A tap before the MP3 is prepared does nothing.
     */
    private fun startPlayMp3() {
        // The isPlaying check comes first, so a tap while playing always pauses, whatever the
        // prepared flag says.
        mMediaPlayer?.let {
            if (it.isPlaying) {
                mBinding.ivMp3.setImageResource(R.drawable.ic_mp3)
                mBinding.tvMp3.text = "音频"
                it.pause()
            } else if (isMp3Prepared) {
                mBinding.ivMp3.setImageResource(R.drawable.ic_mp3_pause)
                mBinding.tvMp3.text = "暂停"
                it.start()
            }
        }
    }

    private fun getParentFile(context: Context): File {
        // The external cache directory can be null, for example when external storage is
        // unavailable, so the internal cache is used instead.
        return context.externalCacheDir ?: context.cacheDir
    }

    private fun getUnzipFolderPath(fileName: String): String {
        // For example, a file name of "42" gives "<cache dir>/42_unzip".
        return getParentFile(this).toString() + File.separator + fileName + "_unzip"
    }

    private fun fileIsExists(fileName: String): Boolean {
        try {
            // Any exception from the check is treated as the file not existing.
            return File(fileName).exists()
        } catch (e: Exception) {
        }
        return false
    }

    // 演奏
    private fun download2Load() {
        // The package is looked for at <cache>/<id>_unzip/<name>.packdata; for id 42 and name
        // "Song" that is ".../42_unzip/Song.packdata". A null id becomes the text "null" through
        // toString. If the file exists it is opened directly; otherwise the file at file_path is
        // downloaded into the cache, named by the music id.
        val downUrl = mViewModel.musicDetailData.value?.music?.file_path
        val pdfUrl = mViewModel.musicDetailData.value?.music?.pdf
        val parentPath = getParentFile(this)
        val fileName = mViewModel.musicDetailData.value?.music?.id.toString()
        val musicName = mViewModel.musicDetailData.value?.music?.name
        val unzipPath = getUnzipFolderPath(fileName) + File.separator + musicName + ".packdata"
        if (fileIsExists(unzipPath)) {
            PDFActivity.startActivity(
                false,
                true,
                pdfUrl,
                unzipPath,  this@MusicActivity
            )
        } else {
            if (downUrl != null) {
                // setPassIfAlreadyCompleted(false) downloads again even when a finished copy is
                // present; one connection sends all progress through one block; progress callbacks
                // arrive at most every 16 ms.
                val task = DownloadTask.Builder(downUrl, parentPath)
                    .setFilename(fileName)
                    .setMinIntervalMillisCallbackProcess(16)
                    .setPassIfAlreadyCompleted(false)
                    .setConnectionCount(1)
                    .build()
                RjTask.background {
                    // execute runs the download on the calling thread and makes the listener calls
                    // there, so every dialog call except the one in taskEnd is posted with
                    // runOnUiThread.
                    task.execute(object: DownloadListener {
                        override fun taskStart(task: DownloadTask) {
                            Log.e("download", "download--->taskStart")
                            runOnUiThread {
                                LoadDialogMgr.instance().showDialog(this@MusicActivity, false)
                            }
                        }

                        override fun connectTrialStart(
                            task: DownloadTask,
                            requestHeaderFields: Map<String, List<String>>
                        ) {
                            Log.e("download", "download--->connectTrialStart")
                        }

                        override fun connectTrialEnd(
                            task: DownloadTask,
                            responseCode: Int,
                            responseHeaderFields: Map<String, List<String>>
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
                                "download--->downloadFromBeginning,total length=${info.totalLength}"
                            )
                            // The totals are set only when the download starts from the beginning;
                            // a download resumed from a breakpoint leaves totalLength at 0, so no
                            // progress is shown for it.
                            totalOffset.set(0L)
                            totalLength = info.totalLength
                        }

                        override fun downloadFromBreakpoint(
                            task: DownloadTask,
                            info: BreakpointInfo
                        ) {
                            Log.e(
                                "download",
                                "download--->downloadFromBreakpoint,total length=${info.totalLength}"
                            )
                        }

                        override fun connectStart(
                            task: DownloadTask,
                            blockIndex: Int,
                            requestHeaderFields: Map<String, List<String>>
                        ) {
                            Log.e("download", "download--->connectStart")
                        }

                        override fun connectEnd(
                            task: DownloadTask,
                            blockIndex: Int,
                            responseCode: Int,
                            responseHeaderFields: Map<String, List<String>>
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
                            // increaseBytes is only the amount since the last callback, so it is
                            // added to the running total.
                            val offset = totalOffset.get() + increaseBytes
                            totalOffset.set(offset)
                            if (totalLength > 0) {
                                // Integer percentage: 2,500,000 of 10,000,000 bytes gives 25, and
                                // any fraction is dropped; the check above prevents division by
                                // zero.
                                val offsetPercent = offset * 100 / totalLength
                                runOnUiThread {
                                    LoadDialogMgr.instance().updateDialogProgress(offsetPercent.toInt())
                                }
                            }
                        }

                        override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                            Log.e("download", "download--->fetchEnd")
                        }

                        override fun taskEnd(
                            task: DownloadTask,
                            cause: EndCause,
                            realCause: Exception?
                        ) {
                            Log.e("download", "download--->taskEnd")
                            // This runs for every EndCause, including errors and cancellation, so
                            // the dialog always closes; PDFActivity opens only on a finished download.
                            LoadDialogMgr.instance().closeDialog(this@MusicActivity)
                            if (cause != EndCause.COMPLETED) return
                            // This is the path the builder wrote to, the parent directory plus the
                            // file name, passed on together with the file name.
                            val savePath = parentPath.toString() + "/"+ fileName
                            PDFActivity.startActivity(
                                false,
                                true,
                                pdfUrl,
                                savePath,
                                fileName,
                                this@MusicActivity
                            )
                        }

                        // Fields of this listener object, shared by its callbacks for this one
                        // task.
                        private val totalOffset = AtomicLong()
                        private var totalLength: Long = 0
                    })
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume brings back any change, such as the favorite state, made
        // while another screen was in front.
        afreshFetch()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's native resources; the reference is not cleared, so nothing may use
        // the player after this point.
        mMediaPlayer?.release()
    }

    override fun afreshFetch() {
        // Local copies allow the smart cast to non-null, which the mutable fields themselves do
        // not allow.
        val musicId = musicId
        val moduleId = moduleId
        if (musicId != null && moduleId != null) {
            mViewModel.getMusicDetail(musicId,moduleId)
        }
    }

    companion object {

        const val KEY_MUSIC_ID = "music_id"
        const val KEY_MODULE_ID = "module_id"

        /**
         * Either id may be null, and then the new screen never fetches; with a null context
         * nothing is started.
         */
        fun startActivity(context: Context?, musicId: String?,moduleId:String?) {
            val intent = Intent(context, MusicActivity::class.java).apply {
                putExtra(KEY_MUSIC_ID, musicId)
                putExtra(KEY_MODULE_ID, moduleId)
            }
            context?.startActivity(intent)
        }
    }
}
