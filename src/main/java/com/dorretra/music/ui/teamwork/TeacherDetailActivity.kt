/*
 * Shows one teacher's detail page, with a header plus vertical lists of the teacher's videos and
 * music, and opens a detail activity when a row is tapped. onCreate reads the teacher id from the
 * intent, wires up the two inner adapters and the click handlers, then asks TeamworkModel for the
 * detail and observes its LiveData. Each non-null result fills the header views and replaces both
 * lists. The back and mine icons share one onClick.
 */
package com.dorretra.music.ui.teamwork

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityTeacherDetailBinding
import com.dorretra.music.model.bean.MusicInfo
import com.dorretra.music.model.bean.VideoInfo
import com.dorretra.music.ui.home.MusicDetailActivity
import com.dorretra.music.ui.home.VideoDetailActivity
import com.dorretra.music.ui.mine.MineActivity
import com.dorretra.music.viewmodel.TeamworkModel
import com.dorretra.music.widget.CornerImageView

class TeacherDetailActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        const val KEY_TEACHER_ID = "teacher_id"
        /**
         * teacherId may be null; onCreate then finds no string extra and stops early.
         */
        fun startActivity(context: Context, teacherId: String?) {
            val intent = Intent(context, TeacherDetailActivity::class.java)
            intent.putExtra(KEY_TEACHER_ID, teacherId)
            context.startActivity(intent)
        }
    }

    /**
     * Requests go through this instance, and the LiveData observed in onCreate comes from this
     * same instance.
     */
    private var mViewModel = TeamworkModel()
    private var mBinding: ActivityTeacherDetailBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityTeacherDetailBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)

        // top_view stands in for the status bar area, and the status bar is coloured black.
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarView(R.id.top_view).statusBarColor(R.color.black).init()

        // With no id extra, setup stops here, so no adapters, click listeners or detail request
        // are set up.
        val teacherId = intent?.getStringExtra(KEY_TEACHER_ID) ?: return

        val videoAdapter = VideoAdapter(R.layout.item_teacher_detail_video)
        val musicAdapter = MusicAdapter(R.layout.item_teacher_detail_music)

        mBinding?.run {
            ivBack.setOnClickListener(this@TeacherDetailActivity)
            ivMine.setOnClickListener(this@TeacherDetailActivity)
            rvVideo.layoutManager = LinearLayoutManager(this@TeacherDetailActivity)
            rvVideo.adapter = videoAdapter
            rvMusic.layoutManager = LinearLayoutManager(this@TeacherDetailActivity)
            rvMusic.adapter = musicAdapter

            // The tapped row is cast to VideoInfo, and its id opens the video detail page; the
            // music list below does the same with MusicInfo.
            videoAdapter.setOnItemClickListener { adapter, _, position ->
                val video = adapter.getItem(position) as VideoInfo
                VideoDetailActivity.startActivity(this@TeacherDetailActivity, video.id)
            }

            musicAdapter.setOnItemClickListener { adapter, _, position ->
                val music = adapter.getItem(position) as MusicInfo
                MusicDetailActivity.startActivity(this@TeacherDetailActivity, music.id)
            }
        }

        // The request is issued first, and the result arrives through the observer registered
        // next, tied to this activity's lifecycle.
        mViewModel.getTeacherDetail(teacherId)
        mViewModel.getMTeacherDetailData().observe(this) {
            // Null emissions are ignored, so the page keeps whatever it last showed.
            it ?: return@observe
            mBinding?.run {
                // Each field is read through info?., so a missing info sets the header texts and
                // image source to null.
                tvName.text = it.info?.name
                tvSubtitle.text = it.info?.sub_title
                tvDesc.text = it.info?.content
                ivCover.setRoundCorner(resources.getDimensionPixelOffset(R.dimen.dp_8))
                Glide.with(this@TeacherDetailActivity).load(it.info?.image).into(ivCover)
                // Both lists are replaced in full on every emission, not appended to.
                videoAdapter.setList(it.info?.video)
                musicAdapter.setList(it.info?.music)
            }
        }
    }

    /**
     * Only the back and mine icons are registered; any other id falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_mine -> {
                MineActivity.startActivity(this)
            }
        }
    }

    /**
     * Video row binding: name, subtitle, and a rounded cover whose radius is reapplied on every
     * bind, because row views are recycled.
     */
    inner class VideoAdapter(layoutResId: Int) : BaseQuickAdapter<VideoInfo, BaseViewHolder>(layoutResId, null) {
        override fun convert(holder: BaseViewHolder, item: VideoInfo) {
            holder.setText(R.id.tv_name, item.name)
            holder.setText(R.id.tv_subtitle, item.sub_title)

            val ivCover = holder.getView<CornerImageView>(R.id.iv_cover)
            ivCover.setRoundCorner(holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_8))
            Glide.with(holder.itemView.context).load(item.image).into(ivCover)
        }
    }

    /**
     * Music row binding: name, author, song count and difficulty, plus a rounded cover loaded the
     * same way as in the video rows.
     */
    inner class MusicAdapter(layoutResId: Int) : BaseQuickAdapter<MusicInfo, BaseViewHolder>(layoutResId, null) {
        override fun convert(holder: BaseViewHolder, item: MusicInfo) {
            holder.setText(R.id.tv_name, item.name)
            holder.setText(R.id.tv_author, item.authoring)
            holder.setText(R.id.tv_song_num, item.song_num)
            holder.setText(R.id.tv_difficulty, item.difficulty)

            val ivCover = holder.getView<CornerImageView>(R.id.iv_cover)
            ivCover.setRoundCorner(holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_8))
            Glide.with(holder.itemView.context).load(item.image).into(ivCover)
        }
    }
}
