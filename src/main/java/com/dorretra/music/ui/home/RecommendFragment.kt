/*
 * Shows one category as a four-column grid of entries that is loaded from one of three sources
 * according to a type code. newInstance packs the type, a module id and the category item into the
 * arguments. onCreate reads them and subscribes to mMusicClassDirListData, onCreateView builds the
 * grid, and each onResume requests the data again. Taps open a detail screen chosen by the same
 * type code.
 */
package com.dorretra.music.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.dorretra.music.R
import com.dorretra.music.databinding.FragmentRecommendBinding
import com.dorretra.music.model.bean.MusicClassItemData
import com.dorretra.music.ui.home.adapter.MusicDirListAdapter
import com.dorretra.music.viewmodel.MusicClassModel
import com.dorretra.music.widget.LinearSpacingItemDecoration
import kotlin.jvm.JvmStatic

class RecommendFragment : Fragment() {
    /**
     * Type code from the arguments; only "1", "2" and "4" lead to a load or a tap action.
     */
    private var type: String? = null
    private var mModuleId: String? = null
    private var mItemData: MusicClassItemData? = null
    private lateinit var mViewBinding: FragmentRecommendBinding
    /**
     * Built by a plain constructor call, so each fragment instance holds its own model.
     */
    private val mViewModel = MusicClassModel()
    /**
     * Nullable because it is created in initView after onCreate has registered the observer, which
     * reaches it through a safe call.
     */
    private var mAdapter: MusicDirListAdapter? = null

    companion object {
        const val KEY_ITEM_TYPE = "item_type"
        const val KEY_ITEM_ID = "item_id"
        const val KEY_ITEM_DATA = "item_data"

        /**
         * type 列表类型(1.视频,2.音乐,4.听歌)
         * id 模块ID
         * item 类目数据
         */
        @JvmStatic
        fun newInstance(type: String?, id: String?, item: MusicClassItemData) =
            RecommendFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ITEM_TYPE, type)
                    putString(KEY_ITEM_ID, id)
                    putParcelable(KEY_ITEM_DATA, item)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing is set and no observer is registered, so fetchData and taps do
        // nothing.
        arguments?.let {
            type = it.getString(KEY_ITEM_TYPE)
            mModuleId = it.getString(KEY_ITEM_ID)
            mItemData = it.getParcelable(KEY_ITEM_DATA)
            // The owner is the fragment itself rather than its view, and each result replaces the
            // adapter's whole list.
            mViewModel.mMusicClassDirListData.observe(this) {
                mAdapter?.setList(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentRecommendBinding.inflate(inflater, container, false)
        initView()
        return mViewBinding.root
    }

    override fun onResume() {
        super.onResume()
        fetchData()
    }

    private fun fetchData() {
        // Nothing is requested unless both the category item and the type are present.
        mItemData?.let { item ->
            type?.let {
                when (it) {
                    "1" -> {
                        mViewModel.getVideoClassDirList(item.id)
                    }

                    "2" -> {
                        mViewModel.getMusicClassDirList(item.id)
                    }

                    "4" -> {
                        // This request needs a non-null id; if item.id is null, fetchData returns
                        // without a request, while the other two branches pass item.id as it is.
                        mViewModel.getMusicSingleList(item.id ?: return)
                    }
                }
            }
        }
    }

    private fun initView() {
        mViewBinding.run {
            mAdapter = MusicDirListAdapter(R.layout.item_music_dir)
            // Four columns, scrolling vertically.
            rv.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
            //自定义分割线
            rv.addItemDecoration(LinearSpacingItemDecoration(10))
            rv.adapter = mAdapter
            mAdapter?.setOnItemClickListener { adapter, view, position ->
                mItemData?.let { item ->
                    val id = mAdapter?.getItem(position)?.id.toString()
                    val moduleId = mAdapter?.getItem(position)?.module_id
                    type?.let {
                        when (it) {
                            "1" -> {
                                VideoDetailActivity.startActivity(context, id)
                            }

                            "2" -> {
                                // Music details get the fragment's module id from the arguments,
                                // while the "4" branch passes the tapped entry's own module_id.
                                MusicDetailActivity.startActivity(context, id, mModuleId)
                            }

                            "4" -> {
                                MusicActivity.startActivity(context, id, moduleId)
                            }
                        }
                    }
                }

            }
        }
    }
}
