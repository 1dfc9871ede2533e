/*
 * Lists videos in a three-column grid on the music-recommend layout. onCreate sets up the status
 * bar, title bar and list, observes HomeViewModel's videoAllList and then fetches, and each
 * delivered list replaces what the adapter shows. Tapping an item opens VideoDetailActivity with
 * that item's id. afreshFetch repeats the same fetch when BaseActivity calls it.
 */
package com.dorretra.music.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityMusicRecommendBinding
import com.dorretra.music.model.bean.RecommendMusicItemBean
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.utils.ResourceUtils
import com.dorretra.music.viewmodel.HomeViewModel
import com.dorretra.music.widget.CornerImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VideoMoreActivity : BaseActivity() {
    companion object {
        const val KEY_MODULE_ID = "module_id"

        /**
         * module_id is not read: an item opens VideoDetailActivity by its id alone.
         */
        fun startActivity(context: Context, module_id: String?) {
            val intent = Intent(context, VideoMoreActivity::class.java)
            intent.putExtra(KEY_MODULE_ID, module_id)
            context.startActivity(intent)
        }
    }


    private var mBinding: ActivityMusicRecommendBinding? = null
    private val mViewModel = HomeViewModel()
    /**
     * Inner adapter created with the activity; rows use item_music_dir and are bound in convert
     * below.
     */
    private val mAdapter = MusicListAdapter(R.layout.item_music_dir)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMusicRecommendBinding.inflate(layoutInflater)
        setContentView(mBinding!!.root)

        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarView(R.id.top_view)
        immersionBar.statusBarColor(R.color.black)
        immersionBar.init()

        mBinding?.apply {
            setTitleBack(ivBack)
            gotoSearchActivity(ivSearch)

            // The layout is shared with the music list, so the title is set in code.
            tvTitle.text = "精选视频"

            recyclerView.layoutManager = GridLayoutManager(this@VideoMoreActivity, 3, RecyclerView.VERTICAL, false)
            recyclerView.addItemDecoration(EvenItemDecoration(ResourceUtils.dp2Px(10).toInt(), 3))
            recyclerView.addItemDecoration(EvenItemDecoration(ResourceUtils.dip2px(10), 3))
            recyclerView.adapter = mAdapter
            // The tapped position's item supplies the id, passed on even if null.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val item = mAdapter.getItem(position)
                VideoDetailActivity.startActivity(this@VideoMoreActivity, item.id)
            }
        }

        // Attached before fetchData runs, so the first response reaches the adapter; setList
        // replaces the shown items with each list.
        mViewModel.videoAllList.observe(this) {
            mAdapter.setList(it)
        }

        fetchData()
    }



    /**
     * BaseActivity's hook to reload; it issues the same request as onCreate.
     */
    override fun afreshFetch() {
        fetchData()
    }

    private fun fetchData() {
        mViewModel.getMoreVideoList()
    }
    inner class MusicListAdapter(layoutResId: Int) :
        BaseQuickAdapter<RecommendMusicItemBean, BaseViewHolder>(layoutResId) {

        /**
         * Each bind rounds the cover by dp_8, loads item.image into it with Glide and sets the
         * item name as the caption.
         */
        override fun convert(holder: BaseViewHolder, item: RecommendMusicItemBean) {
            val ivCover = holder.getView<CornerImageView>(R.id.iv_cover)
            ivCover.setRoundCorner(holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_8))
            Glide.with(holder.itemView.context).load(item.image).into(ivCover)
            holder.setText(R.id.tv_desc, item.name)
        }
    }
}
