/*
 * Shows recommended music as a four-column grid. onCreate sets up the status bar, the back and
 * search buttons and the RecyclerView, then observes the view model's list before requesting it.
 * Tapping an item opens MusicActivity with that item's id and the module id from the launch
 * intent. afreshFetch repeats the same request after re-login. The inner adapter sizes each cell
 * from the screen width and loads each cover with Glide.
 */
package com.dorretra.music.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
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

class MusicRecommendActivity : BaseActivity() {

    companion object {
        const val KEY_MODULE_ID = "module_id"
        fun startActivity(context: Context, module_id: String?) {
            val intent = Intent(context, MusicRecommendActivity::class.java)
            intent.putExtra(KEY_MODULE_ID, module_id)
            context.startActivity(intent)
        }
    }

    /**
     * This is constructed directly, so every activity instance, including one recreated by the
     * system, gets a new view model and sends a new request.
     */
    private val mViewModel = HomeViewModel()
    private val mAdapter = MusicListAdapter(R.layout.item_music_dir)
    private var mBinding: ActivityMusicRecommendBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMusicRecommendBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        ImmersionBar.with(this, false).apply {
            statusBarView(R.id.top_view)
            statusBarColor(R.color.black)
        }.init()
        mBinding?.apply {
            setTitleBack(ivBack)
            gotoSearchActivity(ivSearch)
            tvTitle.text = "热曲推荐"
            recyclerView.layoutManager = GridLayoutManager(this@MusicRecommendActivity, 4, GridLayoutManager.VERTICAL, false)
            // The decoration's column count must equal the grid's span count of 4, or the offsets
            // per column would not balance.
            recyclerView.addItemDecoration(EvenItemDecoration(ResourceUtils.dip2px(10), 4))
            recyclerView.adapter = mAdapter
            // Read once and captured by the click listener, so every tap forwards the same module
            // id, or null if none was passed.
            val moduleId = intent.getStringExtra(KEY_MODULE_ID)
            mAdapter.setOnItemClickListener { _, _, position ->
                val recommendMusicItemBean = mAdapter.getItem(position)
                MusicActivity.startActivity(this@MusicRecommendActivity, recommendMusicItemBean.id, moduleId)
            }
        }
        //绑定ViewModel数据
        mViewModel.recommendMusicAllList.observe(this){
            mAdapter.setList(it)
        }
        fetchData()
    }

    override fun afreshFetch() {
        fetchData()
    }
    private fun fetchData() {
        mViewModel.getRecommendMusicList()
    }
    inner class MusicListAdapter(layoutResId: Int) : BaseQuickAdapter<RecommendMusicItemBean, BaseViewHolder>(layoutResId){
        override fun convert(holder: BaseViewHolder, item: RecommendMusicItemBean) {
            // Example: if dip2px(80) returns 240 on a 1080px-wide screen, cellWidth is
            // (1080-240)/4 = 210, and the cover is 210/1.2 = 175px tall.
            val cellWidth = (ResourceUtils.getScreenWidth() - ResourceUtils.dip2px(80)) / 4
            holder.itemView.layoutParams.width = cellWidth
            val ivCover = holder.getView<CornerImageView>(R.id.iv_cover)
            ivCover.layoutParams.width = cellWidth
            ivCover.layoutParams.height = (cellWidth / 1.2f).toInt()
            // The corner radius comes from the dp_8 dimension resource, converted to whole pixels
            // by getDimensionPixelOffset.
            ivCover.setRoundCorner(holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_8))
            Glide.with(holder.itemView.context).load(item.image).into(ivCover)
            holder.setText(R.id.tv_desc, item.name)
        }
    }
}
