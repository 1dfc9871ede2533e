/*
 * Lists teachers in a three-column grid and opens TeacherDetailActivity with a teacher's id when a
 * card is tapped. onCreate builds the views, starts the list request on TeamworkModel, and then
 * observes the model's list LiveData. Each non-null result replaces the adapter's data.
 * afreshFetch repeats the request, and its result comes back through the same observer.
 */
package com.dorretra.music.ui.teamwork

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityTeamworkBinding
import com.dorretra.music.model.bean.TeacherItemBean
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.ui.mine.MineActivity
import com.dorretra.music.utils.ResourceUtils
import com.dorretra.music.viewmodel.TeamworkModel
import com.dorretra.music.ui.home.EvenItemDecoration

class TeacherListActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, TeacherListActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var mViewModel = TeamworkModel()
    private var mBinding: ActivityTeamworkBinding? = null
    /**
     * Created in initView; the observer reaches it through ?., so a result that arrived before it
     * existed would be dropped.
     */
    private var mAdapter: TeacherAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityTeamworkBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)

        // initView must run before setObserver so that mAdapter exists when data is delivered.
        initView()
        fetchData()
        setObserver()
    }

    /**
     * This is the BaseActivity hook; it only re-sends the request, and the observer already set up
     * shows the new list.
     */
    override fun afreshFetch() {
        fetchData()
    }

    private fun initView() {
        mBinding?.run {
            val immersionBar = ImmersionBar.with(this@TeacherListActivity, false)
            immersionBar.statusBarView(R.id.top_view).statusBarColor(R.color.black).init()

            mAdapter = TeacherAdapter(R.layout.item_teacher)

            // The three spans match TeacherAdapter, which divides the screen width by 3 for each
            // card.
            rv.layoutManager = GridLayoutManager(this@TeacherListActivity, 3, RecyclerView.VERTICAL, false)
            // The decoration spaces the three columns 10dp apart.
            rv.addItemDecoration(EvenItemDecoration(ResourceUtils.dip2px(10), 3))
            rv.adapter = mAdapter
            ivBack.setOnClickListener(this@TeacherListActivity)
            ivMine.setOnClickListener(this@TeacherListActivity)

            mAdapter?.setOnItemClickListener { adapter, _, position ->
                val teacher = adapter.getItem(position) as TeacherItemBean
                TeacherDetailActivity.startActivity(this@TeacherListActivity, teacher.id)
            }
        }
    }

    private fun fetchData() {
        mViewModel.getTeacherList()
    }

    private fun setObserver() {
        mViewModel.getMTeacherListData().observe(this) {
            // A null emission leaves the current grid unchanged; a non-null list replaces it in
            // full.
            it ?: return@observe
            mAdapter?.setList(it)
        }
    }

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
}
