/*
 * Base screen that wires views to finish or to open the search, mine, collect and home screens.
 * Each instance registers with EventBus for its lifetime. A LoginInvalidEvent shows a login
 * dialog. A LoginDialogCloseEvent makes the subclass reload through afreshFetch and then dismisses
 * that dialog.
 */
package com.dorretra.music.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorretra.music.dialog.LoginDialog
import com.dorretra.music.events.LoginDialogCloseEvent
import com.dorretra.music.events.LoginInvalidEvent
import com.dorretra.music.ui.home.MainActivity
import com.dorretra.music.ui.home.MyCollectActivity
import com.dorretra.music.ui.home.SearchActivity
import com.dorretra.music.ui.mine.MineActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Subclasses reload their data here; it is called from closeLoginDialog before the dialog is
     * dismissed.
     */
    abstract fun afreshFetch()
    private var mLoginDialog: LoginDialog? = null

    /**
     * 返回
     */
    fun setTitleBack(view: View?) {
        view?.setOnClickListener {
            finish()
        }
    }

    /**
     * 搜索界面
     */
    fun gotoSearchActivity(view: View?) {
        view?.setOnClickListener {
            SearchActivity.startActivity(this)
        }
    }

    /**
     * 我的主界面
     */
    fun gotoMineActivity(view: View?) {
        view?.setOnClickListener {
            MineActivity.startActivity(this)
        }
    }

    /**
     * 我的收藏界面
     */
    fun gotoCollectActivity(view: View?) {
        view?.setOnClickListener {
            MyCollectActivity.startActivity(this)
        }
    }

    /**
     * 首页
     */
    fun gotoMainActivity(view: View?) {
        view?.setOnClickListener {
            MainActivity.startActivity(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; the @Subscribe handlers below only receive events
        // between the two calls.
        EventBus.getDefault().register(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun loginInvalid(event: LoginInvalidEvent){
        // The dialog is created on the first invalid-login event and reused afterwards. show()
        // returns Unit, never null, so the elvis branch runs only while no dialog exists yet.
        mLoginDialog?.show()?:let {
            mLoginDialog = LoginDialog(this).apply { show() }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun closeLoginDialog(event: LoginDialogCloseEvent){
        // Activities that never created a dialog ignore the event. Every registered one that did
        // still reloads, even if its dialog was dismissed earlier, because the field is never
        // cleared.
        mLoginDialog?.let {
            //用已经保存的Token来获取数据
            afreshFetch()
            it.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
