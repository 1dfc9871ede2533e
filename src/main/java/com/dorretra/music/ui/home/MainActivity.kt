/*
 * Builds the home screen: a banner carousel, a grid of modules, and three lists (recommended
 * songs, selected textbooks, selected videos), all filled from one HomeViewModel. The order is
 * fixed: onCreate inflates the binding, initView creates the adapters and wires the views,
 * registerDataObserver subscribes to the view model's LiveData, and fetchData starts the requests.
 * Each observer copies its data into its adapter or banner and stops the pull-to-refresh spinner.
 * Banner taps, list taps and onClick read the data those observers stored to pick which screen to
 * open. A scroll listener tints or clears the title bar around a fixed scroll offset.
 */
package com.dorretra.music.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gyf.immersionbar.ImmersionBar
import com.dorretra.music.Constants
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityMainBinding
import com.dorretra.music.model.bean.BannerItemData
import com.dorretra.music.model.bean.ModuleItemData
import com.dorretra.music.model.bean.RecommendItem
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.ui.home.adapter.BannerAdapter
import com.dorretra.music.ui.home.adapter.ModuleAdapter
import com.dorretra.music.ui.home.adapter.RecommendListAdapter
import com.dorretra.music.ui.home.adapter.VideoAdapter
import com.dorretra.music.ui.mine.MineActivity
import com.dorretra.music.ui.mine.UserServiceActivity
import com.dorretra.music.ui.teamwork.TeacherDetailActivity
import com.dorretra.music.ui.teamwork.TeacherListActivity
import com.dorretra.music.viewmodel.HomeViewModel
import com.dorretra.music.widget.LinearSpacingItemDecoration
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 首页界面
 */
class MainActivity : BaseActivity(), View.OnClickListener {
    /**
     * SLIDING_LIMIT is read only by the scroll listener; startActivity is the entry point other
     * screens use to open the home page.
     */
    companion object {
        /**
         * 滑动距离限制（决定标题栏的变化）
         */
        private const val SLIDING_LIMIT = 300

        /**
         * 启动当前页面
         */
        fun startActivity(context: Context) {
            // Builds an explicit intent with no extras or flags.
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate before anything else touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: ActivityMainBinding
    /**
     * Created as a plain field rather than through a ViewModelProvider, so each new activity
     * instance gets a fresh view model and fetches its data again.
     */
    private val mViewModel = HomeViewModel()

    /**
     * Activity滑动距离
     */
    private var mScrollY: Int = 0

    /**
     * Banner视图适配器
     */
    private lateinit var mBannerAdapter: BannerAdapter

    /**
     * banner 图片集合
     */
    private val mImageBannerUrls = ArrayList<String>()

    /**
     * banner 数据集合
     */
    private val mBannerData = ArrayList<BannerItemData>()

    /**
     * 模块Adapter
     */
    private lateinit var mModuleAdapter: ModuleAdapter

    /**
     * 推荐歌曲列表适配器
     */
    private var mRecommendMusicAdapter: RecommendListAdapter? = null

    /**
     * 精选教材列表适配器
     */
    private var mSelectedTextbookAdapter: RecommendListAdapter? = null

    /**
     * 精选视频列表适配器
     */
    private var mSelectedVideoAdapter: VideoAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // 处理沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarView(R.id.top_view)
            .fullScreen(true)
            .init()

        // initView must run before registerDataObserver, because the observers call setList on the
        // adapters that initView creates.
        initView()

        registerDataObserver()
        // Requests start only after the observers are registered, so every response has a
        // subscriber.
        fetchData()
    }

    /**
     * Reloading from BaseActivity reruns the same three requests as the first load.
     */
    override fun afreshFetch() {
        fetchData()
    }

    /**
     * 请求数据
     */
    private fun fetchData() {
        // 处理Banner数据
        mViewModel.getBanners()
        // 处理模块
        mViewModel.getModules()
        // 获取首页列表
        mViewModel.getRecommendList()
    }

    // 初始化视图
    private fun initView() {
        // All adapters are built here before their click listeners are attached and before they
        // are given to their RecyclerViews.
        mBannerAdapter = BannerAdapter()
        mModuleAdapter = ModuleAdapter(R.layout.item_module)
        // The music and textbook lists share one adapter class and item layout, but they are
        // separate instances, so each list keeps its own data.
        mRecommendMusicAdapter = RecommendListAdapter(R.layout.item_recommend)
        mSelectedTextbookAdapter = RecommendListAdapter(R.layout.item_recommend)
        mSelectedVideoAdapter = VideoAdapter(R.layout.item_video)
        // 模块点击事件
        mModuleAdapter.setOnItemClickListener { _, _, position ->
            val itemData = mModuleAdapter.getItem(position)
            // Types "1", "2" and "4" open the generic second-level list with the whole module
            // item, "3" opens the teacher list, and any other type does nothing.
            when (itemData.type) {
                "1", "2", "4" -> RecommendMoreActivity.startActivity(this, itemData)
                "3" -> TeacherListActivity.startActivity(this)
            }
        }
        // 推荐歌曲列表点击事件
        mRecommendMusicAdapter?.setOnItemClickListener { _, _, position ->
            val itemData = mRecommendMusicAdapter?.getItem(position)
            // The item's id and module_id are passed through as nullable values.
            MusicActivity.startActivity(this, itemData?.id, itemData?.module_id)
        }
        // 精选视频列表点击事件
        mSelectedVideoAdapter?.setOnItemClickListener { _, _, position ->
            val itemData = mSelectedVideoAdapter?.getItem(position)
            VideoDetailActivity.startActivity(this, itemData?.id)
        }
        // 精选教材列表点击事件
        mSelectedTextbookAdapter?.setOnItemClickListener { _, _, position ->
            val itemData = mSelectedTextbookAdapter?.getItem(position)
            MusicDetailActivity.startActivity(this, itemData?.id)
        }
        gotoMineActivity(mViewBinding.includeBottom.llMine)
        gotoCollectActivity(mViewBinding.includeBottom.llCollect)

        // 设置 Banner 视图
        val bannerView = mViewBinding.bannerView
        bannerView.setLifecycleRegistry(lifecycle)
        bannerView.setAdapter(mBannerAdapter)
        // The banner position indexes mBannerData, which the observer fills in the same order as
        // the URL list shown by the banner, so page N maps to record N.
        bannerView.setOnPageClickListener { _, position -> itemClick(position) }
        // Pages advance every 5000 milliseconds.
        bannerView.setInterval(5000) // 设置间隔时间
        // create() runs after the adapter, click handler and interval are set; the images arrive
        // later through refreshData.
        bannerView.create()

        //设置 模块管理 布局管理器
        mViewBinding.recyclerViewModule.layoutManager = GridLayoutManager(this, 5)
        // Modules are laid out five per row with a spacing of 20.
        mViewBinding.recyclerViewModule.adapter = mModuleAdapter
        mViewBinding.recyclerViewModule.addItemDecoration(LinearSpacingItemDecoration(20))

        //设置 音乐推荐 RecyclerView
        mViewBinding.recyclerViewMusicRecommend.layoutManager = GridLayoutManager(this, 4)
        // Recommended songs use a four-column grid.
        mViewBinding.recyclerViewMusicRecommend.adapter = mRecommendMusicAdapter

        // 设置 精选教材 RecyclerView
        mViewBinding.recyclerViewSelectedTextbook.layoutManager = GridLayoutManager(this, 4)
        mViewBinding.recyclerViewSelectedTextbook.adapter = mSelectedTextbookAdapter

        // 设置 精选视频 RecyclerView
        mViewBinding.rvSelectedVideo.layoutManager = GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false)
        // Videos use a five-column vertical grid with a spacing of 10.
        mViewBinding.rvSelectedVideo.addItemDecoration(LinearSpacingItemDecoration(10))
        mViewBinding.rvSelectedVideo.adapter = mSelectedVideoAdapter

        // 设置 点击事件
        mViewBinding.includeTitle.ivMainLogo.setOnClickListener(this)
        // All of these views route to this activity's onClick, which picks the action by view id.
        mViewBinding.includeTitle.tvVipPay.setOnClickListener(this)
        mViewBinding.includeBottom.llCollect.setOnClickListener(this)
        mViewBinding.includeBottom.llMine.setOnClickListener(this)
        mViewBinding.includeTitle.ivMine.setOnClickListener(this)
        mViewBinding.includeTitle.llSearchEdittext.setOnClickListener(this)
        mViewBinding.tvRecommendMusicMore.setOnClickListener(this)
        mViewBinding.tvTextbookMore.setOnClickListener(this)
        mViewBinding.tvVideoMore.setOnClickListener(this)

        // 设置 下拉刷新列表
        mViewBinding.refreshView.setOnRefreshListener(
            SwipeRefreshLayout.OnRefreshListener {
                // 处理Banner数据
                mViewModel.getBanners()
                // 处理模块
                mViewModel.getModules()
                // 刷新首页列表
                mViewModel.getRecommendMusicList()
                // Pull-to-refresh requests the same data as fetchData, plus
                // getRecommendMusicList.
                mViewModel.getRecommendList()
            })

        // The title-bar scroll behaviour is attached last, after every view is configured.
        nestedScrollListener()
    }

    /**
     * 注册对数据的观察者
     * 主要是监听接口请求之后LiveData的数据的变化
     */
    private fun registerDataObserver() {
        // 监听 Banner 数据变化
        mViewModel.mBanners.observe(this, {
            // The banner records are replaced as a whole so that mBannerData and mImageBannerUrls
            // stay the same length and order.
            mBannerData.clear()
            mBannerData.addAll(it)

            mImageBannerUrls.clear()
            for (data in it) {
                mImageBannerUrls.add(data.image_url)
            }

            // Only the URL list goes to the banner view; the full records stay here for itemClick.
            setBannerData()

            // Each observer that receives data stops the spinner, so the first response to arrive
            // ends the refresh animation even if other sections are still loading.
            if (mViewBinding.refreshView.isRefreshing) mViewBinding.refreshView.isRefreshing = false
        })

        // 监听 模块 数据变化
        mViewModel.mModules.observe(this, {
            setModuleData(it)
            if (mViewBinding.refreshView.isRefreshing) mViewBinding.refreshView.isRefreshing = false
        })

        // 监听 推荐歌曲 列表数据
        mViewModel.recommendMusicList.observe(this, {
            // A null value is ignored, which leaves the list that is already shown.
            if (null != it) {
                mViewBinding.tvRecommendMusicTitle.text = it.title
                setRecommendMusicData(it.list)
                if (mViewBinding.refreshView.isRefreshing) mViewBinding.refreshView.isRefreshing = false
            }
        })

        // 监听 精选教材 列表数据
        mViewModel.selectedTextbooksData.observe(this, {
            if (null != it) {
                mViewBinding.tvSelectedTextbookTitle.text = it.title
                setTextbookData(it.list)
                if (mViewBinding.refreshView.isRefreshing) mViewBinding.refreshView.isRefreshing = false
            }
        })

        // 监听 精选视频 列表数据
        mViewModel.selectedVideosData.observe(this, {
            if (null != it) {
                mViewBinding.tvSelectedVideoTitle.text = it.title
                // A null or empty video list leaves the previous videos on screen; only a
                // non-empty list replaces them.
                it.list?.let { videos ->
                    if (videos.isNotEmpty()) {
                        setVideoAdapterData(videos)
                    }
                }
            }
        })
    }

    /**
     * ScrollView 滚动监听
     */
    private fun nestedScrollListener() {
        mViewBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener
        { _, _, scrollY, _, oldScrollY ->
            //控制标题栏的显示隐藏
            //向下滑动，终点高度(300),显示
            if (scrollY > oldScrollY && scrollY > SLIDING_LIMIT) {
                mViewBinding.includeTitle.root.setBackgroundColor(
                    ContextCompat.getColor(
                        this@MainActivity,
                        R.color.main_title_bar_color
                    )
                )
            }
            //向上滑动，终点高度(300),消失
            if (scrollY < oldScrollY && scrollY < SLIDING_LIMIT) {
                mViewBinding.includeTitle.root.setBackgroundColor(Color.TRANSPARENT)
            }
            // Records the latest vertical offset after both colour checks.
            mScrollY = scrollY
        })
    }

    /**
     * 设置 Banner 数据
     */
    private fun setBannerData() {
        // The banner is refreshed with the image URLs collected in the observer.
        mViewBinding.bannerView.refreshData(mImageBannerUrls)
    }

    /**
     * 设置 模块 数据
     */
    private fun setModuleData(listData: List<ModuleItemData>) {
        // Replaces the module grid contents; onClick later searches this same list by type.
        mModuleAdapter.setList(listData)
    }

    /**
     * 设置 精选教材 数据
     */
    private fun setTextbookData(listData: List<RecommendItem>?) {
        // The list is passed on even when it is null, while the music and video setters skip a
        // null list.
        mSelectedTextbookAdapter?.setList(listData)
    }

    /**
     * 设置 推荐歌曲 数据
     */
    private fun setRecommendMusicData(listData: List<RecommendItem>?) {
        if (null != listData) {
            mRecommendMusicAdapter?.setList(listData)
        }
    }

    /**
     * 设置 精选视频 数据
     */
    private fun setVideoAdapterData(listData: List<RecommendItem>?)  {
        if (null != listData) {
            mSelectedVideoAdapter?.setList(listData)
        }
    }

    /**
     * banner item 点击
     * @param position item的position
     */
    private fun itemClick(position: Int) {
        // Moves the carousel to the tapped page with animation if it is not already showing.
        if (position != mViewBinding.bannerView.currentItem) {
            mViewBinding.bannerView.setCurrentItem(position, true)
        }
        // Reads the record at the same index as the tapped image.
        val data: BannerItemData = mBannerData[position]
        // 1:跳外链(浏览器打开指定地址) 2.跳内部页面
        if (data.link_type == 1) { //跳转第三方浏览器
            // link_type 1 opens path through an ACTION_VIEW intent, 2 routes inside the app, and
            // any other value does nothing.
            val uri = Uri.parse(data.path) // 网页地址
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else if (data.link_type == 2) { // 跳转内部页面
            /**
             * 1：视频模块，进入视频详情
             * 2：推荐模块，进入推荐模块二级列表
             * 3：师资团队模块，进入老师详情
             * 4：音乐推荐模块，进入点播二级页面or歌曲详情页面
             */
            when(data.module_type) {
                "1" -> VideoDetailActivity.startActivity(this, data.link_id.toString())
                "2" -> {
                    // A ModuleItemData is built from just the banner's module id and type, so the
                    // second-level list can open without a loaded module item.
                    val itemData = ModuleItemData(
                        id = data.module_id.toString(),
                        type = data.module_type
                    )
                    RecommendMoreActivity.startActivity(this, itemData, data.link_class_id.toString())
                }
                "3" -> TeacherDetailActivity.startActivity(this, data.link_id.toString())
                "4" -> {
                    // Example: link_id 0 opens the second-level list, link_id 12 opens song 12 in
                    // module_id, and a negative link_id opens nothing.
                    if (data.link_id == 0) { // 点播二级页面（跳转二级列表）
                        val itemData = ModuleItemData(
                            id = data.module_id.toString(),
                            type = data.module_type
                        )
                        RecommendMoreActivity.startActivity(this, itemData, data.link_class_id.toString())
                    } else if (data.link_id > 0) { // 歌曲详情页面（跳转歌曲详情）
                        MusicActivity.startActivity(
                            this,
                            data.link_id.toString(),
                            data.module_id.toString()
                        )
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view, or an id not listed below, falls through with no action.
        when (v?.id) {
            R.id.ll_collect -> {
                MyCollectActivity.startActivity(this)
            }
            R.id.ll_mine, R.id.iv_mine -> {
                MineActivity.startActivity(this)
            }
            R.id.ll_search_edittext -> {
                SearchActivity.startActivity(this)
            }
            R.id.tv_recommend_music_more -> { // 音乐推荐更多
                // The module id comes from the first loaded recommended song; it is null when that
                // list is empty.
                MusicRecommendActivity.startActivity(this, mRecommendMusicAdapter?.data?.firstOrNull()?.module_id)
            }
            R.id.tv_textbook_more -> {  // 精选教材更多
                // singleOrNull gives null when no module, or more than one module, has type "2". In
                // that case nothing opens.
                val moduleData: ModuleItemData? = mModuleAdapter.data.singleOrNull { it.type == "2" }
                if (null != moduleData) {
                    TextbookMoreActivity.startActivity(this, moduleData.id)
                }
            }
            R.id.tv_video_more -> {  // 精选视频更多
                // find takes the first module of type "1" even if several match, unlike the
                // textbook branch, which needs exactly one match.
                val moduleData: ModuleItemData? = mModuleAdapter.data.find { it.type == "1" }
                if (null != moduleData) {
                    VideoMoreActivity.startActivity(this, moduleData.id)
                }
            }
            R.id.tv_vip_pay -> {
                // The fixed address is handed to Constants.toPay along with this activity.
                Constants.toPay(this, "https://app.example/mobile/login")
            }
            R.id.tv_contact_us -> {
                // Passes the value "4" unchanged to the user-service screen.
                UserServiceActivity.startActivity(this, "4")
            }
        }
    }
}
