/*
 * Shows a text page from the account view model, chosen by the type string passed in the intent.
 * onCreate sets up the title and, for type "1", a submenu, then observes mContactUsData to set the
 * title and render the content as HTML. fetchData then asks queryUserServiceInfo for that type.
 * Tapping the protocol row opens another instance of this screen with type "5".
 */
package com.dorretra.music.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View

import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityUserServiceBinding
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.viewmodel.AccountModel

class UserServiceActivity :BaseActivity(), View.OnClickListener {
    
    private lateinit var mViewBinding: ActivityUserServiceBinding
    private val mViewModel = AccountModel()
    
    companion object {
        // Both fetchData and initView read this extra, so callers should go through startActivity
        // to set it.
        const val KEY_SERVICE_TYPE = "service_type"
        fun startActivity(context: Context ,type :String) {
            val intent = Intent(context, UserServiceActivity::class.java)
            intent.putExtra(KEY_SERVICE_TYPE,type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityUserServiceBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
        mViewModel.mContactUsData.observe(this){
            mViewBinding.includeTitle.tvTitle.text = it.title
            mViewBinding.tvContent.text = Html.fromHtml(it.content)
        }
        fetchData()
    }

    override fun afreshFetch() {
        fetchData()
    }

    private fun fetchData() {
        val type = intent.getStringExtra(KEY_SERVICE_TYPE)
        mViewModel.queryUserServiceInfo(type)
    }

    private fun initView() {
        val type = intent.getStringExtra(KEY_SERVICE_TYPE)
        // Without the extra, no back handler or submenu is set up, yet fetchData still queries
        // with a null type.
        if (type != null){
            setTitleBack(mViewBinding.includeTitle.ivBack)
            if (type == "1"){
                mViewBinding.llSubMenu.visibility = View.VISIBLE
                mViewBinding.clProtocol.setOnClickListener(this)
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.cl_protocol -> startActivity(this, "5")

        }
    }
}
