/*
 * Lists the user's notices. onCreate sets up the title bar and a NoticeAdapter, observes
 * mNoticeData from an AccountModel, and then requests the list once with getNoticeList.
 */
package com.dorretra.music.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityNoticeBinding
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.ui.mine.adapter.NoticeAdapter
import com.dorretra.music.viewmodel.AccountModel

class NoticeActivity : BaseActivity() {

    companion object {

        fun startActivity(context: Context) {
            val intent = Intent(context, NoticeActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val mViewModel: AccountModel = AccountModel()

    private lateinit var mViewBinding: ActivityNoticeBinding
    private lateinit var mAdapter: NoticeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityNoticeBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
        registerObserver()
        // Fetched only in onCreate, unlike MineActivity's refresh on each resume; afreshFetch
        // reruns the same request.
        fetchData()
    }

    override fun afreshFetch() {
        fetchData()
    }

    private fun fetchData() {
        mViewModel.getNoticeList()
    }

    private fun initView() {
        setTitleBack(mViewBinding.includeTitle.ivBack)
        mAdapter = NoticeAdapter(R.layout.item_notice)
        mViewBinding.rvNotice.adapter = mAdapter
        mViewBinding.includeTitle.tvTitle.text = "我的消息"
    }

    private fun registerObserver() {
        mViewModel.mNoticeData.observe(this) {
            // Each emission is handed whole to setList, so the adapter shows exactly the latest
            // list the model delivered.
            mAdapter.setList(it)
        }
    }
}
