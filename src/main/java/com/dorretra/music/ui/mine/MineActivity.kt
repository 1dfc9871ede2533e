/*
 * Shows the signed-in user's profile screen: nickname, masked phone number, avatar and membership
 * status, plus rows that open other screens, payment pages, a logout prompt and a volume bottom
 * sheet. onCreate builds the views and attaches observers to an AccountModel. onResume calls
 * queryUserInfo, so the mUserInfoData observer refills the header each time the screen comes back
 * to the foreground. The volume slider reads and writes its value through MMKVUtils, so the
 * setting outlives the activity. A logout confirmed in the dialog leads to MainActivity through
 * the mLogoutResult observer.
 */
package com.dorretra.music.ui.mine

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.dorretra.music.Constants
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityMineActivityBinding
import com.dorretra.music.events.LoginInvalidEvent
import com.dorretra.music.ui.BlurTransformation
import com.dorretra.music.ui.account.AccountHelper
import com.dorretra.music.ui.base.BaseActivity
import com.dorretra.music.ui.home.MainActivity
import com.dorretra.music.ui.home.MyCollectActivity
import com.dorretra.music.utils.MMKVUtils
import com.dorretra.music.utils.StringUtils
import com.dorretra.music.viewmodel.AccountModel
import com.dorretra.music.widget.RoundedCornersTransform

import org.greenrobot.eventbus.EventBus

class MineActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Opens the screen only when AccountHelper has a non-empty login token. Otherwise it posts
         * a LoginInvalidEvent on the default EventBus and starts nothing.
         */
        fun startActivity(context: Context) {
            if (AccountHelper.getLoginToken().isEmpty()) {
                EventBus.getDefault().post(LoginInvalidEvent())
            } else {
                val intent = Intent(context, MineActivity::class.java)
                context.startActivity(intent)
            }
        }

    }

    private lateinit var mViewBinding: ActivityMineActivityBinding

    /**
     * Built with its constructor rather than a ViewModelProvider, so each activity instance gets a
     * fresh model, including one recreated after a configuration change.
     */
    private var mViewModel: AccountModel = AccountModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityMineActivityBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
        registerObserver()
    }

    /**
     * Fetching here rather than in onCreate reloads the profile whenever the user returns from
     * another screen, such as PersonalInfoActivity.
     */
    override fun onResume() {
        super.onResume()
        fetchData()
    }

    /**
     * Reruns the same user-info query that onResume starts.
     */
    override fun afreshFetch() {
        fetchData()
    }

    private fun fetchData() {
        mViewModel.queryUserInfo()
    }

    /**
     * Built once in initView and reused by the cl_speed click, so the slider keeps its position
     * between openings.
     */
    private var mBottomVolumeDialog: BottomSheetDialog? = null
    private fun initView() {
        gotoMainActivity(mViewBinding.includeBottomMenu.llHome)
        gotoCollectActivity(mViewBinding.includeBottomMenu.llCollect)

        ImmersionBar
            .with(this)
            .statusBarView(R.id.top_view)
            .fullScreen(true)
            .init()

        // The logout row's visibility depends on whether a token exists when the activity is
        // created; it is not rechecked on resume.
        if (AccountHelper.getLoginToken().isNotEmpty()) {
            mViewBinding.clLogout.visibility = View.VISIBLE
            mViewBinding.clLogout.setOnClickListener(this)
        } else {
            mViewBinding.clLogout.visibility = View.GONE
        }

        mBottomVolumeDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_volume_control, null)
        mBottomVolumeDialog?.setContentView(view)
        mBottomVolumeDialog?.setCanceledOnTouchOutside(true)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            mBottomVolumeDialog?.dismiss()
        }
        val tvVolume = view.findViewById<TextView>(R.id.tv_speed)
        val seekBar = view.findViewById<SeekBar>(R.id.seek_bar)
        // The flag is nullable. Null leaves the text and slider at their layout values, true
        // restores the stored volume, and false falls back to 200.
        val flag = MMKVUtils.isVolumeInitialized()
        val volume = MMKVUtils.decodeVolume()
        // Until a volume has been stored, the dialog shows 200%
        when (flag) {
            null -> {}
            true -> {
                tvVolume.text = "${volume}%"
                volume?.let {
                    seekBar.progress = it
                }
            }
            false -> {
                tvVolume.text = "200%"
                seekBar.progress = 200
            }
        }

        // Attached after the initial progress is set, so restoring the slider does not write the
        // value back. After that, every change is stored, because fromUser is ignored. The change
        // sets the initialized flag once and saves the new percentage: dragging to 150 saves 150
        // and shows "150%".
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (MMKVUtils.isVolumeInitialized() != true) {
                    MMKVUtils.setVolumeInitializeFlag(true)
                }
                MMKVUtils.encodeVolume(progress)
                tvVolume.text = "${progress}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        // Every row sends its click to onClick, which dispatches on the view id.
        mViewBinding.tvRightArrow.setOnClickListener(this)
        mViewBinding.clCdKey.setOnClickListener(this)
        mViewBinding.clSpeed.setOnClickListener(this)
        mViewBinding.clQuestion.setOnClickListener(this)
        mViewBinding.clContact.setOnClickListener(this)
        mViewBinding.clAboutUs.setOnClickListener(this)
        mViewBinding.clNotice.setOnClickListener(this)
        mViewBinding.clCollect.setOnClickListener(this)
        mViewBinding.clVip.setOnClickListener(this)
        mViewBinding.clLogout.setOnClickListener(this)
        mViewBinding.ivBack.setOnClickListener(this)
    }

    private fun registerObserver() {
        // A user_status of "0" shows the not-a-member text, any other value the expiry date. Either
        // way the pay button opens pay_url; a null pay_url makes it do nothing.
        mViewModel.mUserInfoData.observe(this) {
            mViewBinding.tvNick.text = it.nickname
            mViewBinding.tvPhone.text = StringUtils.getSafeMobile(it.mobile)
            showAvatar(it.image_url)
             if (it.user_status == "0") {
                 mViewBinding.tvVipTips.text = "您尚未成为会员，请立即开通"
                 mViewBinding.tvVipPay.text = "立即开通"
             } else {
                 mViewBinding.tvVipTips.text = "您的会员账户于${it.end_time_value}到期"
                 mViewBinding.tvVipPay.text = "立即续费"
             }
             // Reassigned on every emission, so the button always uses the pay_url from the latest
             // user info.
             mViewBinding.tvVipPay.setOnClickListener { _ ->
                 it.pay_url?.let { payUrl ->
                     Constants.toPay(this, payUrl)
                 }
             }
        }

        // Only a true result navigates; false leaves the user on this screen.
        mViewModel.mLogoutResult.observe(this) {
            if (it) {
                MainActivity.startActivity(this)
            }
        }
    }

    /**
     * Each branch loads the same source into two views: a blurred copy into ivBg behind the
     * header, and a center-cropped image into ivAva. With a 360-pixel corner radius, that avatar
     * becomes a circle in any view up to 720 pixels across. A null or empty url uses
     * ic_default_avatar.
     */
    private fun showAvatar(url: String?) {
        if (url.isNullOrEmpty()) {
            Glide
                .with(this)
                .load(R.drawable.ic_default_avatar)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(this, 10, 8)))
                .into(mViewBinding.ivBg)
            Glide
                .with(this)
                .load(R.drawable.ic_default_avatar)
                .apply(
                    RequestOptions()
                        .transforms(CenterCrop(), RoundedCorners(360)))
                .into(mViewBinding.ivAva)
        } else {
            Glide
                .with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(this, 10, 8)))
                .into(mViewBinding.ivBg)
            val transform = RoundedCornersTransform(
                this,
                100f,
                leftTop = false,
                leftBottom = false,
                rightBottom = false
            )
            // Glide clears the earlier request on ivBg when a new one targets the same view. So
            // this blurred, center-cropped image, with leftTop, leftBottom and rightBottom left
            // unrounded by RoundedCornersTransform, is the one ivBg keeps.
            Glide
                .with(this)
                .load(url)
                .apply(
                    RequestOptions()
                        .transform(BlurTransformation(this, 10, 8), CenterCrop(), transform)
                )
                .into(mViewBinding.ivBg)
            Glide
                .with(this)
                .load(url)
                .apply(
                    RequestOptions()
                        .transforms(CenterCrop(), RoundedCorners(360)))
                .into(mViewBinding.ivAva)
        }
    }

    /**
     * Asks for confirmation first, and only the positive button calls mViewModel.logout; the
     * result arrives through the mLogoutResult observer. The negative button has no listener and
     * only closes the dialog.
     */
    private fun logout() {
        val dialog = AlertDialog.Builder(this)
        dialog.setIcon(R.mipmap.ic_launcher)
        dialog.setTitle("温馨提示")
        dialog.setMessage("确定要退出登录吗？")
        dialog.setPositiveButton("确定") { _, _ ->
            mViewModel.logout()
        }
        dialog.setNegativeButton("取消", null)
        dialog.create().show()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cl_cd_key -> {
                // cl_cd_key and cl_vip both pass a fixed address to Constants.toPay. The VIP pay
                // button in the header uses the pay_url from the user info instead.
                Constants.toPay(this, "https://app.example/coupon")
            }
            R.id.cl_speed -> {
                // Skips show() while the sheet is already visible, so repeated taps do nothing.
                if (mBottomVolumeDialog != null && !mBottomVolumeDialog!!.isShowing) {
                    mBottomVolumeDialog?.show()
                }
            }
            R.id.tv_right_arrow -> {
                PersonalInfoActivity.startActivity(this)
            }
            R.id.cl_question -> {
                // The three support rows all open UserServiceActivity and differ only in the
                // string argument they pass.
                UserServiceActivity.startActivity(this, "3")
            }
            R.id.cl_contact -> {
                UserServiceActivity.startActivity(this, "4")
            }
            R.id.cl_about_us -> {
                UserServiceActivity.startActivity(this, "1")
            }
            R.id.cl_notice -> {
                NoticeActivity.startActivity(this)
            }
            R.id.cl_collect -> {
                MyCollectActivity.startActivity(this)
            }
            R.id.cl_vip -> {
                Constants.toPay(this, "https://app.example/mobile/login")
            }
            R.id.cl_logout -> {
                logout()
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }
}
