/*
 * Shows the videos of one class in a four-column grid and opens a detail screen when one is
 * tapped. A caller starts it through the companion helper, which puts the class id in the intent.
 * fetchData reads that id back and asks VideoModel for the list. The model's LiveData then feeds
 * the result to VideoAdapter, which binds each item's name and cover. A retry from the base screen
 * runs the same fetch.
 */
package com.dorretra.music.ui.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityVideoListBinding
import com.dorretra.music.model.bean.MusicClassDirItemData
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.ui.home.EvenItemDecoration
import com.dorretra.music.ui.home.VideoDetailActivity
import com.dorretra.music.utils.ResourceUtils
import com.dorretra.music.viewmodel.VideoModel

class VideoListActivity : BaseActivity() {

    companion object {
        const val KEY_VIDEO_CLASS_ID = "class_id"

        /**
         * The id is stored under KEY_VIDEO_CLASS_ID even when null; a null id means fetchData
         * sends no request and the grid stays empty.
         */
        fun startActivity(context: Context, classId: String?) {
            val intent = Intent(context, VideoListActivity::class.java);
            intent.putExtra(KEY_VIDEO_CLASS_ID, classId)
            context.startActivity(intent)
        }
    }

    private val mViewModel = VideoModel()
    private var mBinding: ActivityVideoListBinding? = null;

    private var mAdapter: VideoAdapter = VideoAdapter(R.layout.item_video_list);

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityVideoListBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)

        ImmersionBar.with(this, false).apply {
            statusBarView(R.id.top_view)
            statusBarColor(R.color.black)
        }.init()

        mBinding?.let {
            it.recyclerView.apply {
                // The span count of 4 is repeated as the decoration's column argument, so change
                // both together.
                layoutManager = GridLayoutManager(this@VideoListActivity, 4, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(EvenItemDecoration(ResourceUtils.dip2px(10), 4))
                adapter = mAdapter
            }

            mAdapter.setOnItemClickListener { _, _, position ->
                VideoDetailActivity.startActivity(this, mAdapter.getItem(position).id.toString())
            }
        }

        // The observer is bound to this activity's lifecycle, and each list the model emits
        // replaces the adapter's contents rather than adding to them.
        mViewModel.mVideoListData.observe(this) {
            mAdapter.setList(it)
        }

        fetchData()
    }

    override fun afreshFetch() {
        fetchData()
    }

    private fun fetchData() {
        val classId = intent.getStringExtra(KEY_VIDEO_CLASS_ID)
        // Without a class id no request is made, so a retry does nothing either.
        classId?.let {
            mViewModel.getVideoList(it)
        }
    }

    inner class VideoAdapter(layoutResId: Int) : BaseQuickAdapter<MusicClassDirItemData, BaseViewHolder>(layoutResId) {

        override fun convert(holder: BaseViewHolder, item: MusicClassDirItemData) {
            holder.setText(R.id.tv_name, item.name)
            // Glide is given the item view's context, so the cover load is tied to the hosting
            // activity's lifecycle.
            Glide.with(holder.itemView.context).load(item.image).into(holder.getView<ImageView>(R.id.iv_cover))
        }
    }
}
