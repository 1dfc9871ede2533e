/*
 * Shows the user's collected items in a refreshable list and opens a detail screen when an item is
 * tapped. Two view models share the work: CollectViewModel loads the list into mCollectListData,
 * and MusicClassModel sends cancel requests and reports collectState. The list is reloaded on
 * every resume, on pull-to-refresh and whenever collectState turns UNCOLLECTED, so the list is
 * never edited in place.
 */
package com.dorretra.music.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityMyCollectBinding
import com.dorretra.music.model.bean.AddFavoritesRequest
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.ui.home.adapter.MyCollectAdapter
import com.dorretra.music.viewmodel.CollectState
import com.dorretra.music.viewmodel.CollectViewModel
import com.dorretra.music.viewmodel.MusicClassModel

class MyCollectActivity : BaseActivity() {

    private lateinit var mViewBinding: ActivityMyCollectBinding
    private val mViewModel: CollectViewModel = CollectViewModel()
    private val musicViewModel = MusicClassModel()
    private lateinit var mAdapter: MyCollectAdapter

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MyCollectActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityMyCollectBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        setTitleBack(mViewBinding.includeTitle.ivBack)
        mViewBinding.includeTitle.tvTitle.text = getString(R.string.title_collect)

        mAdapter = MyCollectAdapter(R.layout.item_collect)
        // Only taps on the ll_cancel_collect child view send a cancel request, built from the
        // item's id, module_id and table.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_cancel_collect) {
                val item = mAdapter.getItem(position)
                musicViewModel.cancelFavorites(
                    AddFavoritesRequest(
                        item.id,
                        item.module_id,
                        item.table
                    )
                )
            }
        }
        // The screen is chosen by the item's table value: "video", "music" and "song" each open a
        // different screen, only "song" also passes module_id, and any other table value makes the
        // tap do nothing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            if (item.table == "video") {
                VideoDetailActivity.startActivity(this, item.id)
            } else if (item.table == "music") {
                MusicDetailActivity.startActivity(this, item.id)
            } else if (item.table == "song") {
                MusicActivity.startActivity(this, item.id, item.module_id)
            }
        }
        mViewBinding.rvCollect.adapter = mAdapter

        // The spinner is cleared whichever call started the load, so a load from onResume also
        // ends a pull-to-refresh in progress; the adapter's whole list is then replaced.
        mViewModel.mCollectListData.observe(this) {
            if (mViewBinding.refreshCollect.isRefreshing) {
                mViewBinding.refreshCollect.isRefreshing = false
            }
            mAdapter.setList(it)
        }

        // Reloading from the server after an uncollect is what removes the cancelled item from the
        // list.
        musicViewModel.collectState.observe(this) {
            if (it == CollectState.UNCOLLECTED) {
                mViewModel.getCollectList()
            }
        }

        mViewBinding.refreshCollect.setOnRefreshListener {
            mViewModel.getCollectList()
        }
    }

    /**
     * Loading on every resume means changes made on other screens show up when this one comes back
     * to the front.
     */
    override fun onResume() {
        super.onResume()
        fetchData()
    }

    private fun fetchData() {
        mViewModel.getCollectList()
    }

    /**
     * Uses the same reload as onResume and pull-to-refresh.
     */
    override fun afreshFetch() {
        fetchData()
    }
}
