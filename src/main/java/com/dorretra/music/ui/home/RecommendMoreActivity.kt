/*
 * Shows one module item, passed in the intent, as a tab strip over a pager with one page per
 * category. onCreate builds the views and adapter, reads the item, registers the list observer and
 * only then requests the list. Each non-null list replaces the shared mRecommendListData,
 * refreshes the adapter and rebinds the tabs. It then selects the tab whose id matches the
 * optional class id extra, and afreshFetch repeats the same request.
 */
package com.dorretra.music.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityRecommendMoreBinding
import com.dorretra.music.model.bean.ModuleItemData
import com.dorretra.music.model.bean.MusicClassItemData
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.viewmodel.MusicClassModel

class RecommendMoreActivity : BaseActivity() {
    lateinit var mViewBinding: ActivityRecommendMoreBinding
    private val mViewModel: MusicClassModel = MusicClassModel()
    private lateinit var mAdapter: RecommendMoreAdapter
    private var itemData: ModuleItemData? = null

    /**
     * The adapter reads this list for its count, pages and titles, so it is only changed just
     * before notifyDataSetChanged.
     */
    var mRecommendListData: ArrayList<MusicClassItemData> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityRecommendMoreBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        init()
        mViewModel.mMusicClassListData.observe(this,{ tab ->
            tab ?: return@observe
            mRecommendListData.clear()
            mRecommendListData.addAll(tab)
            mAdapter.notifyDataSetChanged()
            // The tabs are rebound after the adapter is refreshed, so they are built from the new
            // page count and titles.
            mViewBinding.tabLayout.setViewPager(mViewBinding.viewpager)
            // Select the tab matching the linked class id, if any
            mViewBinding.tabLayout.postDelayed({
                val classId = intent.getStringExtra(LINK_CLASS_ID)
                classId?.let { id ->
                    tab.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { index ->
                        mViewBinding.tabLayout.postDelayed({
                            mViewBinding.tabLayout.setCurrentTab(index)
                        }, 0)
                    }
                }
            }, 0)
        })
        fetchData()
    }

    override fun afreshFetch() {
        fetchData()
    }
    companion object{
        const val MODULE_ITEM_KEY = "module_item"
        const val LINK_CLASS_ID = "class_id"
        /**
         * Both extras are always put, with the class id left at its default when the caller gives
         * none.
         */
        fun startActivity(context: Context, itemData: ModuleItemData, linkClassId:String = "") {
            val intent = Intent(context, RecommendMoreActivity::class.java)
            intent.putExtra(MODULE_ITEM_KEY, itemData)
            intent.putExtra(LINK_CLASS_ID, linkClassId)
            context.startActivity(intent)
        }
    }
    private fun init(){
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarView(R.id.top_view)
        immersionBar.statusBarColor(R.color.black)
        immersionBar.init()
        setTitleBack(mViewBinding.ivBack)
        gotoSearchActivity(mViewBinding.tvSearch)
        gotoMineActivity(mViewBinding.ivMine)
        mAdapter = RecommendMoreAdapter(supportFragmentManager)
        mViewBinding.viewpager.apply {
            offscreenPageLimit = -1
            adapter = mAdapter
        }
        // The item is read before fetchData, which needs it to choose the request.
        itemData = intent.getParcelableExtra(MODULE_ITEM_KEY)
    }

    private fun fetchData(){
        // Type 1 loads video classes and types 2 and 4 load music classes; a null item, a null
        // type or any other type requests nothing, so the pager stays empty.
        itemData?.let { item ->
            item.type?.let {
                when(it){
                    "1" ->{
                        mViewModel.getVideoClassList(item.id)
                    }
                    "2", "4" ->{
                        mViewModel.getMusicClassList(item.id)
                    }
                }
            }
        }
    }

    /**
     * Each page gets the module's type and id plus its own category from mRecommendListData.
     */
    inner class RecommendMoreAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            return mRecommendListData.size
        }

        override fun getItem(position: Int): Fragment {
            return RecommendFragment.newInstance(itemData?.type, itemData?.id, mRecommendListData[position])
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Titles use a bounds-checked lookup, while getItem indexes the list directly.
            return mRecommendListData.getOrNull(position)?.name
        }
    }
}
