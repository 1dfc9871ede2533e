/*
 * Runs a keyword search over mixed content and keeps a per-device search history shown as tags.
 * Typing, the keyboard search action, a history tag and afreshFetch all go through search, which
 * ignores blank input, asks SearchViewModel for results and stores the keyword through MMKVUtils.
 * Results come back through the mSearchData observer, which toggles between the result grid and an
 * empty image. The in-memory searchHistory list is reloaded from storage and reversed after each
 * search, then the tag adapter is told to redraw.
 */
package com.dorretra.music.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivitySearchBinding
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.ui.home.adapter.SearchAdapter
import com.dorretra.music.utils.MMKVUtils
import com.dorretra.music.viewmodel.SearchViewModel
import com.dorretra.music.widget.GridSpacingItemDecoration
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class SearchActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * 启动搜索页面
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
    private lateinit var mAdapter: SearchAdapter

    private lateinit var mViewBinding: ActivitySearchBinding
    /**
     * Created directly rather than through a provider, so it lives exactly as long as this
     * activity instance.
     */
    private var mViewModel = SearchViewModel()
    private var mSearchHistoryAdapter: SearchHistoryAdapter? = null
    /**
     * Holds the stored keywords in reverse of their stored order. Tag positions index into this
     * list.
     */
    private var searchHistory = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
        registerObserver()
    }

    override fun afreshFetch() {
        // Repeats the search for whatever is in the box. A blank box does nothing, because search
        // skips empty keywords.
        val searchKeyword = mViewBinding.etSearch.text.toString().trim()
        search(searchKeyword)
    }

    private fun initView() {
        setTitleBack(mViewBinding.ivBack)
        setTitleBack(mViewBinding.tvCancel)
        mAdapter = SearchAdapter(R.layout.item_music_dir)
        mViewBinding.rvSearch.addItemDecoration(GridSpacingItemDecoration(5, 20, false))
        mViewBinding.rvSearch.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data.getOrNull(position)
            if (item != null) {
                // Routes by the item's table value. Any value other than video, music or song is
                // ignored.
                if ("video" == item.table) {
                    VideoDetailActivity.startActivity(this, item.id.toString())
                } else if ("music" == item.table) {
                    MusicDetailActivity.startActivity(this, item.id.toString())
                } else if ("song" == item.table) {
                    MusicActivity.startActivity(
                        this,
                        item.id.toString(),
                        item.module_id.toString()
                    )
                }
            }
        }
        mViewBinding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchKeyword = mViewBinding.etSearch.text.toString().trim()
                search(searchKeyword)
            }
            // Returning false leaves the action unconsumed, so the system's default handling still
            // runs after the search starts.
            false
        }

        mViewBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // While the box holds text, the history panel is hidden and the clear icon shown.
                // Emptying the box, including through ivDelete, brings the history back.
                if (s.toString().isNotEmpty()) {
                    mViewBinding.llHistory.visibility = View.GONE
                    mViewBinding.ivDelete.visibility = View.VISIBLE
                } else {
                    mViewBinding.llHistory.visibility = View.VISIBLE
                    mViewBinding.ivDelete.visibility = View.GONE
                }
            }
        })

        mViewBinding.ivDelete.setOnClickListener {
            mViewBinding.etSearch.setText("")
        }

        searchHistory.clear()
        val searchKeywordList = MMKVUtils.getSearchHistoryArray()
        searchHistory.addAll(searchKeywordList)
        // New keywords are appended to the stored list, so reversing puts the most recently added
        // one first. A repeated keyword keeps its old position, since saveSearchKeyword does not
        // move it.
        searchHistory.reverse()
        // With no history the panel keeps whatever visibility the layout gives it.
        if (searchHistory.isNotEmpty()) {
            mViewBinding.llHistory.visibility = View.VISIBLE
        }
        // The adapter is made even for an empty history, so a first search shows its tag at once.
        mSearchHistoryAdapter = SearchHistoryAdapter(searchHistory)
        mViewBinding.flowLayout.adapter = mSearchHistoryAdapter

        // The position refers to the reversed list, so it matches the tag the user sees. Returning
        // true marks the click as handled.
        mViewBinding.flowLayout.setOnTagClickListener { view, position, parent ->
            search(searchHistory[position])
            true
        }

        mViewBinding.tvClearHistory.setOnClickListener(this)
    }

    private fun registerObserver() {
        mViewModel.mSearchData.observe(this) { searchList ->
            if (searchList.isNotEmpty()) {
                mViewBinding.ivEmpty.visibility = View.GONE
                mViewBinding.rvSearch.visibility = View.VISIBLE
                mAdapter.setList(searchList)
            } else {
                mViewBinding.ivEmpty.visibility = View.VISIBLE
                mViewBinding.rvSearch.visibility = View.GONE
            }
        }
    }

    private fun search(searchKeyword: String) {
        if (searchKeyword.isNotEmpty()) {
            // The history panel is hidden before results arrive, so it does not overlap the grid.
            mViewBinding.llHistory.visibility = View.GONE
            mViewModel.search(searchKeyword)

            saveSearchKeyword(searchKeyword)

            // The list is rebuilt from storage rather than edited in place, so it always mirrors
            // what was saved.
            searchHistory.clear()
            val searchKeywordList = MMKVUtils.getSearchHistoryArray()
            searchHistory.addAll(searchKeywordList)
            searchHistory.reverse()
            mSearchHistoryAdapter?.notifyDataChanged()
        }
    }

    /**
     * 保存搜索的关键字
     */
    private fun saveSearchKeyword(searchKeyword: String) {
        // Copies the stored keywords into a fresh list, adds the new one only if it is absent,
        // then writes the whole list back. For example, stored [a, b] plus "a" saves [a, b]
        // unchanged.
        val searchKeywordList = arrayListOf<String>()
        val list = MMKVUtils.getSearchHistoryArray()
        searchKeywordList.addAll(list)
        if (!searchKeywordList.contains(searchKeyword)) {
            searchKeywordList.add(searchKeyword)
        }
        MMKVUtils.saveSearchHistoryArray(searchKeywordList)
    }

    inner class SearchHistoryAdapter(data: List<String>) : TagAdapter<String>(data) {
        override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
            val inflater = LayoutInflater.from(parent?.context)
            // Inflated against the flow layout with attachToRoot false, so the layout parameters
            // apply and FlowLayout adds the view itself.
            val tv = inflater.inflate(
                R.layout.item_search_history,
                mViewBinding.flowLayout,
                false
            ) as TextView
            tv.text = s
            return tv
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_clear_history -> {
                // Empties both the in-memory list given to the tag adapter and the stored history.
                // The adapter is then told to redraw.
                searchHistory.clear()
                MMKVUtils.saveSearchHistoryArray(searchHistory)
                mSearchHistoryAdapter?.notifyDataChanged()
            }
        }
    }


}
