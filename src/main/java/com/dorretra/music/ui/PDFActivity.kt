/*
 * Shows a PDF score through RemotePDFViewPager and, when the bottom-menu extra is set, drives a
 * native audio library through JNI to play a matching music file. onCreate loads the native
 * library, opens the music file from a given path or from an unzipped archive on a background
 * task, wires the play, stop, back and speed controls, builds the speed bottom sheet and then
 * calls loadPdf. Once the PDF arrives, onSuccess installs a PDFPagerAdapter and the page counter.
 * The public callbacks such as updatePlayButton and setPlayEnable post their view changes through
 * runOnUiThread, so they may be called from any thread.
 */
package com.dorretra.music.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityPdfactivityBinding
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.utils.MMKVUtils
import com.dorretra.music.utils.RjTask
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile
import es.voghdev.pdfviewpager.library.util.FileUtil
import java.io.File
import java.nio.charset.Charset
import net.lingala.zip4j.ZipFile

/**
 * Serves as its own click listener and as the DownloadFile.Listener given to each
 * RemotePDFViewPager, so download results arrive in onSuccess, onFailure and onProgressUpdate.
 */
class PDFActivity : BaseActivity(), View.OnClickListener, DownloadFile.Listener {
    /**
     * Null until the first loadPdf, which replaces it on every reload.
     */
    private var remotePDFViewPager: RemotePDFViewPager? = null
    private var mBinding: ActivityPdfactivityBinding? = null
    /**
     * Written only by updatePlayButton, where any nonzero status counts as playing.
     */
    private var isPlaying = false
    /**
     * Built once in onCreate and reused each time the speed control is tapped.
     */
    private var mBottomSpeedDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPdfactivityBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        // Loaded whatever the flag, before any external method runs; onDestroy calls
        // releaseRingwayJNI in every case, so the library must be bound even when no music is
        // opened.
        System.loadLibrary("jucelibtest")
        // Native audio and the play controls are set up only when this flag is true.
        if (intent.getBooleanExtra(KEY_SHOW_BOTTOM_MENU, false)) {
            // When no volume is stored, 200 is passed to openMusicFile instead.
            val volume = MMKVUtils.decodeVolume()
            Log.e("music_volume", "music volume is:${volume}")
            // Native setup has to come before openMusicFile, on both branches below.
            initRingwayJNI()
            val localFilePath = intent.getStringExtra(KEY_FILE_PATH)
            if (localFilePath != null) {
                openMusicFile(localFilePath, volume ?: 200)
            } else {
                // Extraction runs off the main thread, so openMusicFile is called from that
                // background task rather than the UI thread.
                RjTask.background {
                    val zipFile = intent.getStringExtra(KEY_SOURCE_PATH)
                    val sourceId = intent.getStringExtra(KEY_SOURCE_ID)
                    // For example, sourceId "abc" gives the folder "abc_unzip" under the external
                    // cache directory, or under the internal cache when that is unavailable.
                    val zipFileParentPath = getUnzipFolderPath(sourceId)
                    // unzip returns the name of the first archive entry, null when the archive has
                    // no entries, or "" on any failure; then nothing is opened.
                    val fileName = unzip(File(zipFile), zipFileParentPath, "")
                    // The entry name is joined to the extraction folder, so an entry "song.mid"
                    // opens "<folder>/song.mid".
                    if (!fileName.isNullOrEmpty()) openMusicFile(zipFileParentPath + File.separator + fileName, volume ?: 200)
                }
            }
        }
        mBinding?.run {
            setTitleBack(ivBack)
            llPlay.setOnClickListener(this@PDFActivity)
            llRestart.setOnClickListener(this@PDFActivity)
            llBack.setOnClickListener(this@PDFActivity)
            llSpeed.setOnClickListener(this@PDFActivity)
            // Play and stop start out disabled, and only setPlayEnable makes them clickable.
            llPlay.isClickable = false
            llRestart.isClickable = false

            // 设置底部Sheet点击外部可关闭等属性
            mBottomSpeedDialog =
                BottomSheetDialog(this@PDFActivity, R.style.BottomSheetDialog).apply {
                    val view = LayoutInflater.from(this@PDFActivity)
                        .inflate(R.layout.dialog_score_speed_control, null)
                    setContentView(view)
                    setCanceledOnTouchOutside(true)
                    // 关闭按钮点击事件
                    view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                        dismiss()
                    }

                    val tvSpeedDialog = view.findViewById<TextView>(R.id.tv_speed)
                    //这里读取速度
                    tvSpeedDialog.text = MMKVUtils.decodeSpeed()?.toString() + "%"
                    tvSpeed.text = MMKVUtils.decodeSpeed()?.toString() + "%"

                    // 滑动条拖动事件
                    val seekBar = view.findViewById<SeekBar>(R.id.seek_bar)
                    // This fires both for user drags and for the programmatic progress set below,
                    // so each change is stored, sent to native code and shown in both labels.
                    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar?,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                            Log.e("speed", "speed=$progress")
                            MMKVUtils.encodeSpeed(progress)
                            setSpeed(progress)
                            mBinding?.tvSpeed?.text = "$progress%"
                            tvSpeedDialog.text = "$progress%"
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        }
                    })

                    // 设置默认数值
                    MMKVUtils.decodeSpeed()?.let { speed ->
                        setSpeed(speed)
                        // Setting progress also triggers onProgressChanged, so the stored speed is
                        // encoded and sent once more there.
                        seekBar.progress = speed
                    }
                }
        }
        // The PDF loads whether or not the music controls are enabled.
        loadPdf()
    }

    /**
     * A retry rebuilds the viewer through loadPdf, which first closes the previous adapter.
     */
    override fun afreshFetch() {
        loadPdf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Native audio is released first, then the renderer of the current PDF adapter is closed,
        // if there is one.
        releaseRingwayJNI();
        (remotePDFViewPager?.adapter as PDFPagerAdapter?)?.close()
    }

    private fun getUnzipFolderPath(sourceId: String?): String {
        return getParentFile(this).toString() + File.separator + sourceId + "_unzip"
    }

    /**
     * Falls back to the internal cache when externalCacheDir returns null.
     */
    private fun getParentFile(context: Context) = context.externalCacheDir ?: context.cacheDir

    /**
     * The adapter gets only the file name taken from the URL, not destinationPath. Tapping a page
     * toggles the bottom menu only when that extra is set.
     */
    override fun onSuccess(url: String?, destinationPath: String?) {
        remotePDFViewPager?.adapter = PDFPagerAdapter.Builder(this)
            .setScale(1.2f)
            .setPdfPath(FileUtil.extractFileNameFromURL(url))
            .setOnPageClickListener {
                if (intent.getBooleanExtra(KEY_SHOW_BOTTOM_MENU, false)) updateBottomMenu()
            }
            .create()
        mBinding?.apply {
            // The counter starts at page 1 of the adapter's page count, for example "1 / 12".
            tvPage.text =
                String.format(
                    "%s / %s",
                    1,
                    remotePDFViewPager?.adapter?.count
                )
            val showBottomView = intent.getBooleanExtra(KEY_SHOW_BOTTOM_MENU, false)
            llBottomMenu.visibility = if (showBottomView) View.VISIBLE else View.GONE
        }
    }

    /**
     * 解压
     */
    fun unzip(zipFile: File?, dest: String?, password: String): String? {
        return try {
            val zFile = ZipFile(zipFile)
            // Entry names are read as GBK so that archives written with that encoding extract
            // under readable names.
            val charset = Charset.forName("GBK")
            zFile.charset = charset
            // An invalid archive throws here and ends in the catch block, which returns "".
            if (!zFile.isValidZipFile)
                throw Exception("文件名不合法");
            val destFile = File(dest)
            if (destFile.isDirectory && !destFile.exists()) {
                destFile.mkdirs()
            }
            // The password is applied only to encrypted archives; onCreate passes "".
            if (zFile.isEncrypted) {
                zFile.setPassword(password.toCharArray())
            }
            zFile.extractAll(dest)
            // Only the first header's name is returned, and it keeps any folder path stored inside
            // the archive.
            val files = zFile.fileHeaders
            files.firstOrNull()?.fileName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Synchronized on the activity, so overlapping calls run one at a time; startPlay is skipped
     * once the binding is gone.
     */
    @Synchronized
    private fun setPlayAction() {
        mBinding?.let { startPlay() }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Play always calls startPlay; the play and pause label is switched separately, by
            // updatePlayButton.
            R.id.ll_play -> {
                setPlayAction()
            }

            R.id.ll_restart -> {
                // 停止、复位
                //这里点击结束播放，终止播放
                stopPlay()
            }

            R.id.ll_back -> {
                finish()
            }

            R.id.ll_speed -> {
                // The isShowing check stops a second tap from reopening a sheet that is already
                // visible.
                mBottomSpeedDialog?.apply {
                    if (!isShowing) show()
                }
            }
        }
    }

    /**
     * Each page tap flips the menu between VISIBLE and GONE.
     */
    private fun updateBottomMenu() {
        mBinding?.run {
            if (llBottomMenu.visibility == View.VISIBLE) {
                llBottomMenu.visibility = View.GONE
            } else {
                llBottomMenu.visibility = View.VISIBLE
            }
        }
    }

    private fun loadPdf() {
        // The URL comes only from the intent, so a reload fetches the same document again.
        val url = intent.getStringExtra(KEY_PDF_URL)
        // A reload replaces the viewer shown before and closes its renderer.
        (remotePDFViewPager?.adapter as PDFPagerAdapter?)?.close()
        mBinding?.flPdf?.removeView(remotePDFViewPager)
        remotePDFViewPager = RemotePDFViewPager(this, url, this)
        // The new pager fills the container's width and wraps its content in height.
        mBinding?.flPdf?.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        remotePDFViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Positions are zero-based, so position 0 shows "1 / N".
            override fun onPageSelected(position: Int) {
                mBinding?.tvPage?.text = String.format(
                    "%s / %s",
                    position + 1,
                    remotePDFViewPager?.adapter?.count
                )
            }
        })
    }

    /**
     * These are resolved from the native library loaded in onCreate and can only be called after
     * that.
     */
    external fun initRingwayJNI();
    external fun openMusicFile(fileName: String, usbAudiovol: Int);
    external fun setSpeed(rate: Int);
    external fun startPlay();
    external fun stopPlay();
    external fun releaseRingwayJNI();

    /**
     * The following callbacks take part in the interface seen by the native side, but their bodies
     * do nothing.
     */
    @Synchronized
    fun setPlayStatus(isplaying: Boolean) {}
    fun setStaffFile(staffname: String?) {}
    fun resetMetro() {}
    fun setScreenSaverEnabled(enable: Boolean) {}
    /**
     * Only shows the loading view; desc and progress are ignored, and hiding is left to
     * setProgressorVisible.
     */
    fun updateProgress(desc: String?, progress: Float) {
        runOnUiThread {
            mBinding?.llLoading?.visibility = View.VISIBLE
        }
    };

    fun updateSpeedRatio(value: Int) {
        runOnUiThread {
            mBinding?.tvSpeed?.text = "${value}%"
        }
    }

    /**
     * The page index is passed straight to the pager, so 0 selects the first page.
     */
    fun changeStaffPage(page: Int) {
        runOnUiThread {
            remotePDFViewPager?.setCurrentItem(page)
        }
    }

    fun updatePlayButton(status: Int) {
        runOnUiThread {
            // Status 0 shows the play label and icon; any other value shows pause.
            isPlaying = status != 0
            mBinding?.apply {
                if (isPlaying) {
                    tvPlay.text = "暂停"
                    ivPlay.setImageResource(R.drawable.ic_mp3_pause)
                } else {
                    tvPlay.text = "播放"
                    ivPlay.setImageResource(R.drawable.ic_play_white)
                }
            }
        }
    }

    /**
     * Download failures and progress reports are not shown to the user.
     */
    override fun onFailure(e: Exception?) {}
    override fun onProgressUpdate(progress: Int, total: Int) {}
    fun setProgressorVisible(visible: Boolean) {
        runOnUiThread {
            mBinding?.llLoading?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setDeviceStatus(connect: Boolean) {
        runOnUiThread {
            mBinding?.ivDeviceConnectStatus?.setImageResource(if (connect) R.drawable.ic_device_connected else R.drawable.ic_device_disconnected)
        }
    }

    /**
     * Clickability, text colour and icons change together, so the stop and play controls look
     * disabled exactly when they ignore taps.
     */
    fun setPlayEnable(enable: Boolean) {
        runOnUiThread {
            mBinding?.run {
                if (!enable) {
                    llRestart.isClickable = false
                    llPlay.isClickable = false
                    tvResetPlay.setTextColor(resources.getColor(R.color.gray))
                    tvPlay.setTextColor(resources.getColor(R.color.gray))
                    ivResetPlay.setImageResource(R.drawable.ic_stop_gray)
                    ivPlay.setImageResource(R.drawable.ic_play_gray)
                } else {
                    llRestart.isClickable = true
                    llPlay.isClickable = true
                    tvResetPlay.setTextColor(resources.getColor(R.color.white))
                    tvPlay.setTextColor(resources.getColor(R.color.white))
                    ivResetPlay.setImageResource(R.drawable.ic_stop)
                    ivPlay.setImageResource(R.drawable.ic_play_white)
                }
            }
        }
    }

    /**
     * Beat and debug reports are posted to the UI thread but change nothing.
     */
    fun updateBeatInfo(measure: Int, beat: Int, tick: Int) {
        runOnUiThread { }
    }

    fun showDebugInfo(distext: String?) {
        runOnUiThread {}
    }

    companion object {
        /**
         * Extra keys written by both launchers below and read in onCreate, onSuccess and loadPdf.
         */
        const val KEY_SWIPE_ORIENTATION = "swipe_orientation"
        const val KEY_PDF_URL = "pdf_url"
        const val KEY_FILE_PATH = "file_path"
        const val KEY_SOURCE_PATH = "source_path"
        const val KEY_SOURCE_ID = "source_id"
        const val KEY_SHOW_BOTTOM_MENU = "show_bottom_menu"

        const val CDN_HOST = "http://cdn.example/"

        /**
         * Archive form: onCreate unzips sourcePath into a folder named from sourceId and opens the
         * first entry. Nothing is launched when context is null.
         */
        fun startActivity(
            swipeOrientation: Boolean = false,
            showBottomMenu: Boolean = false,
            url: String? = null,
            sourcePath: String? = null,
            sourceId: String? = null,
            context: Context? = null,
        ) = PDFActivity().apply {
            val intent = Intent(context, PDFActivity::class.java).apply {
                putExtra(KEY_SWIPE_ORIENTATION, swipeOrientation)
                putExtra(KEY_PDF_URL, url)
                putExtra(KEY_SOURCE_PATH, sourcePath)
                putExtra(KEY_SOURCE_ID, sourceId)
                putExtra(KEY_SHOW_BOTTOM_MENU, showBottomMenu)
            }
            context?.startActivity(intent)
        }

        /**
         * Direct form: filePath is handed to openMusicFile without unzipping; a null context again
         * launches nothing.
         */
        fun startActivity(
            swipeOrientation: Boolean = false,
            showBottomMenu: Boolean = false,
            url: String? = null,
            filePath: String? = null,
            context: Context? = null,
        ) = PDFActivity().apply {
            val intent = Intent(context, PDFActivity::class.java).apply {
                putExtra(KEY_SWIPE_ORIENTATION, swipeOrientation)
                putExtra(KEY_PDF_URL, url)
                putExtra(KEY_FILE_PATH, filePath)
                putExtra(KEY_SHOW_BOTTOM_MENU, showBottomMenu)
            }
            context?.startActivity(intent)
        }
    }
}
