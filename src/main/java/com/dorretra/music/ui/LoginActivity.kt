/*
 * Runs an SMS-code login screen. Typing a mobile number enables the send-code button. Tapping it
 * checks the length, requests a code through AccountModel and starts a 30-second countdown. The
 * number is captured when the SMS response arrives. Login then needs the agreement checkbox, a
 * non-blank code and that captured number. A login result saves the token, posts a close event and
 * finishes the screen. The text watcher and the countdown share mTimerRunning, so typing cannot
 * re-enable the button during a countdown.
 */
package com.dorretra.music.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.dorretra.music.R
import com.dorretra.music.databinding.ActivityLoginBinding
import com.dorretra.music.events.LoginDialogCloseEvent
import com.dorretra.music.ui.account.AccountHelper
import com.dorretra.music.ui.mine.UserServiceActivity
import com.dorretra.music.viewmodel.AccountModel
import org.greenrobot.eventbus.EventBus

class LoginActivity : AppCompatActivity(), View.OnClickListener {
    private var mBinding: ActivityLoginBinding? = null
    private val mViewModel: AccountModel = AccountModel()
    private var mTimer: CountDownTimer? = null
    /**
     * True from startVerifyTimer until the countdown's onFinish. While true, the mobile-field
     * watcher leaves the send button in the disabled state the timer set.
     */
    private var mTimerRunning = false
    /**
     * Stays null until mSmsVerifyData first emits. Login sends this value rather than the field's
     * current text.
     */
    private var mMobile: String? = null //保存输入的手机号

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        initView()
        registerObserver()
    }

    private fun initView() {
        // Returns early only if the binding is missing, which cannot happen after onCreate
        // inflates it.
        val binding = mBinding ?: return
        binding.edittextMobile.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        return
                    }
                    // Prevents typing from re-enabling the send button mid-countdown. onFinish
                    // restores it instead.
                    if (mTimerRunning) {
                        return
                    }
                    if (s.toString().isNotEmpty()) {
                        binding.tvVerificationCode.let {
                            it.isEnabled = true
                            it.setTextColor(resources.getColor(R.color.white))
                            it.setBackgroundResource(R.drawable.bg_module)
                        }
                    } else {
                        binding.tvVerificationCode.let {
                            it.isEnabled = false
                            it.setTextColor(resources.getColor(R.color.gray))
                            it.setBackgroundResource(R.drawable.bg_account_edittext)
                        }
                    }
                }
            })
        }
        binding.edittextVerificationCode.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        return
                    }
                    // This runs only when the code field changes. Editing the mobile field alone
                    // does not re-evaluate the login button.
                    if (s.toString().isNotEmpty() && binding.edittextMobile.text.toString().isNotEmpty()) {
                        binding.tvLogin.let {
                            it.isEnabled = true
                            it.setTextColor(resources.getColor(R.color.white))
                            it.setBackgroundResource(R.drawable.bg_module)
                        }
                    } else {
                        binding.tvLogin.let {
                            it.isEnabled = false
                            it.setTextColor(resources.getColor(R.color.gray))
                            it.setBackgroundResource(R.drawable.bg_account_edittext)
                        }
                    }
                }
            })
        }
        binding.ivClose.setOnClickListener(this)
        binding.tvVerificationCode.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
        binding.tvProtocol.setOnClickListener(this)
    }

    private fun registerObserver() {
        mViewModel.mSmsVerifyData.observe(this) {
            // Stores whatever the mobile field holds when the response arrives. If the user edited
            // it after tapping send, login uses the edited text.
            mMobile = mBinding?.edittextMobile?.text.toString()
        }
        mViewModel.mLoginData.observe(this) {
            // Saved before the close event, whose receivers refetch with this token.
            AccountHelper.saveLoginToken(it)
            EventBus.getDefault().post(LoginDialogCloseEvent())
            ToastUtils.showShort("登录成功")
            finish()
        }
    }

    private fun startVerifyTimer() {
        mTimerRunning = true
        // Counts down 30000 ms, ticking every 1000 ms. The label shows millisUntilFinished / 1000
        // with integer truncation, so 29500 ms remaining displays as 29s.
        mTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mBinding?.let {
                    it.tvVerificationCode.isEnabled = false
                    it.tvVerificationCode.setTextColor(resources.getColor(R.color.gray))
                    it.tvVerificationCode.setBackgroundResource(R.drawable.bg_account_edittext)
                    it.tvVerificationCode.text = "重新发送（${millisUntilFinished / 1000}s）"
                }
            }

            override fun onFinish() {
                mBinding?.let {
                    it.tvVerificationCode.text = "获取短信验证码"
                    it.tvVerificationCode.setTextColor(resources.getColor(R.color.white))
                    it.tvVerificationCode.setBackgroundResource(R.drawable.bg_module)
                    it.tvVerificationCode.isEnabled = true
                    // Cleared last, so the mobile watcher resumes control of the button only after
                    // it is restored.
                    mTimerRunning = false
                }
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from touching this activity's views after it is
        // destroyed.
        mTimer?.cancel()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                // The close button cancels the countdown and posts the same close event as a
                // successful login, but saves no token.
                mTimer?.cancel()
                EventBus.getDefault().post(LoginDialogCloseEvent())
                finish()
            }
            R.id.tv_verification_code -> {
                val mobile = mBinding?.edittextMobile?.text
                val number = mobile?.let {
                    // Only the character count is checked. An 11-character string passes even if
                    // it is not all digits, and any other length yields null.
                    if (it.isBlank() || it.length != 11){
                        null
                    }else {
                        it
                    }
                }
                // The request and the countdown both start before any response, so a failed
                // request still locks the button for 30 seconds. A null number falls through to
                // the prompt toast.
                number?.let {
                    mViewModel.smsVerify(it.toString())
                    startVerifyTimer()
                } ?: ToastUtils.showShort("请输入手机号")
            }
            R.id.tv_login -> {
                val checkBox = mBinding?.checkbox?.isChecked
                // A null checkbox state can only come from a missing binding. In that case the
                // agreement check is skipped and login proceeds.
                if (checkBox != null && !checkBox) {
                    ToastUtils.showShort("请同意并勾选登录协议")
                    return
                }
                val verifyCode = mBinding?.edittextVerificationCode?.text
                verifyCode?.takeIf { !it.isBlank() }?.let {
                    // With no stored mobile, this inner let returns null and nothing is sent, and
                    // no toast appears.
                    mMobile?.let { mobile ->
                        mViewModel.login(it.toString(), mobile)
                    }
                    // Makes the outer let non-null even when the inner let returned null. Without
                    // it, a valid code with no stored mobile would wrongly show the missing-code
                    // toast.
                    Unit
                }?: kotlin.run {
                    ToastUtils.showShort("请输入短信验证码")
                }
            }
            R.id.tv_protocol -> {
                // Opens the agreement page, passing the fixed argument "5" unchanged.
                UserServiceActivity.startActivity(this, "5")
            }
        }
    }
}
