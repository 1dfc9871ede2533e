/*
 * Shows a three-column grid of featured textbooks that HomeViewModel loads. onCreate sets up the
 * bar, grid and click handling, then registers the textBookAllList observer and triggers the first
 * fetch. afreshFetch repeats that fetch. A tap opens MusicDetailActivity with the item's id and
 * the module id from the launching intent.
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

/**
 * 精选教材
 */
class TextbookMoreActivity : BaseActivity() {
    companion object {
        const val KEY_MODULE_ID = "module_id"
        /**
         * module_id may be null. It is then stored as a null extra and read back as null.
         */
        fun startActivity(context: Context, module_id: String?) {
            val intent = Intent(context, TextbookMoreActivity::class.java)
            intent.putExtra(KEY_MODULE_ID, module_id)
            context.startActivity(intent)
        }
    }

    private var mBinding: ActivityMusicRecommendBinding? = null
    private val mViewModel = HomeViewModel()

    private val mAdapter = MusicListAdapter(R.layout.item_music_dir)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMusicRecommendBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)

        // Colours the status bar area black through the view with id top_view.
        ImmersionBar.with(this, false)
            .statusBarView(R.id.top_view)
            .statusBarColor(R.color.black)
            .init()
        mBinding?.apply {
            setTitleBack(ivBack)
            gotoSearchActivity(ivSearch)
            tvTitle.text = "精选教材"

            // The span count of 3 matches the column count passed to the spacing decorations
            // below.
            val gridLayoutManager = GridLayoutManager(
                this@TextbookMoreActivity,
                3,
                GridLayoutManager.VERTICAL,
                false
            )

            recyclerView.layoutManager = gridLayoutManager
            recyclerView.addItemDecoration(
                EvenItemDecoration(
                    ResourceUtils.dp2Px(10).toInt(),
                    3
                )
            )

            recyclerView.addItemDecoration(
                EvenItemDecoration(
                    ResourceUtils.dip2px(10),
                    3
                )
            )

            recyclerView.adapter = mAdapter

            // Read once here and captured by the click listener, so every item opens with the same
            // module id.
            val moduleId = intent.getStringExtra(KEY_MODULE_ID)
            mAdapter.setOnItemClickListener { _, _, position ->
                val data = mAdapter.getItem(position)
                MusicDetailActivity.startActivity(this@TextbookMoreActivity, data.id, moduleId)
            }
        }

        //注册观察者对象
        mViewModel.textBookAllList.observe(this) {
            mAdapter.setList(it)
        }

        fetchData()
    }

    override fun afreshFetch() {
        fetchData()
    }

    private fun fetchData() {
        mViewModel.getMoreTextbookList()
    }

    inner class MusicListAdapter(layoutResId: Int) :
        BaseQuickAdapter<RecommendMusicItemBean, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: RecommendMusicItemBean) {
            val cornerImageView = holder.getView<CornerImageView>(R.id.iv_cover)
            // The corner radius is applied on every bind, because recycled views arrive here from
            // other positions.
            cornerImageView.setRoundCorner(holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_8))
            Glide.with(holder.itemView.context).load(item.image).into(cornerImageView)
            holder.setText(R.id.tv_desc, item.name)
        }

    }
}
