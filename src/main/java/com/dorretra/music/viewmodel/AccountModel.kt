/*
 * Account view model that runs each repository call on the IO dispatcher and, back on the main
 * thread, publishes successful results into LiveData fields for the UI to observe. Each method
 * launches in viewModelScope, so pending work is cancelled when the model is cleared. Failed
 * results are dropped silently and the matching LiveData keeps its previous value. Saving the
 * profile triggers a fresh user-info query, and logout clears the stored token before signalling.
 */
package com.dorretra.music.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.dorretra.music.model.Result
import com.dorretra.music.model.bean.NoticeBean
import com.dorretra.music.model.bean.SmsVerifyResponse
import com.dorretra.music.model.bean.UserInfoData
import com.dorretra.music.model.bean.UserServiceData
import com.dorretra.music.repository.AccountRepository
import com.dorretra.music.ui.account.AccountHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AccountModel : BaseViewModel() {
    private val mRepository = AccountRepository()
    val mSmsVerifyData = MutableLiveData<SmsVerifyResponse>()
    val mLoginData = MutableLiveData<String>()
    val mUserInfoData = MutableLiveData<UserInfoData>()
    val mContactUsData = MutableLiveData<UserServiceData>()
    val mLogoutResult = MutableLiveData<Boolean>()
    val mNoticeData = MutableLiveData<List<NoticeBean>>()

    /**
     * 获取验证码
     */
    fun smsVerify(mobile: String) {
        // Launching on Main lets the result be assigned with value, which must happen on the main
        // thread; only the repository call itself is moved to IO.
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                mRepository.smsVerify(mobile)
            }
            // Any non-success result is ignored, so observers of mSmsVerifyData get no signal when
            // the request fails.
            if (result is Result.Success) {
                mSmsVerifyData.value = result.data
            }
        }
    }

    /**
     * 登录
     */
    fun login(code: String, mobile: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                mRepository.login(code, mobile)
            }
            if (result is Result.Success) {
                mLoginData.value = result.data
            }
        }
    }

    /**
     * 上传头像
     */
    fun uploadAva(nickName: String, file: File? = null) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                val requestBody: RequestBody = if (file != null) {
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("nickname", nickName)
                        .addFormDataPart(
                            "image",
                            file.path,
                            RequestBody.create("image/*".toMediaTypeOrNull(), file)
                        )
                        .build()
                } else {
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("nickname", nickName)
                        .build()
                }
                mRepository.uploadAva(requestBody)
            }
            if (result is Result.Success) {
                // After a successful save, queryUserInfo starts its own coroutine to refetch the
                // profile, so mUserInfoData shows the new nickname or avatar once that call
                // succeeds.
                ToastUtils.showShort("保存成功")
                queryUserInfo()
            }
        }
    }

    /**
     * 获取个人信息
     */
    fun queryUserInfo() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                mRepository.userInfo()
            }
            if (result is Result.Success) {
                mUserInfoData.value = result.data
            }
        }
    }

    /**
     * 获取用户服务信息
     */
    fun queryUserServiceInfo(type: String?) {
        // A null type returns before any coroutine starts, and mContactUsData is left untouched.
        type ?: return
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                mRepository.userServiceInfo(type)
            }
            if (result is Result.Success) {
                mContactUsData.value = result.data
            }
        }
    }

    /**
     * 登出
     */
    fun logout() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                mRepository.logout()
            }
            if (result is Result.Success) {
                // The local token is cleared only after the server confirms logout. If the call
                // fails, the token stays and mLogoutResult is never set.
                AccountHelper.clearLoginToken()
                mLogoutResult.value = true
            }
        }
    }

    /**
     * 通知列表
     */
    fun getNoticeList() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                mRepository.noticeList()
            }
            if (result is Result.Success) {
                // Each success replaces the whole list rather than appending to it.
                mNoticeData.value = result.data
            }
        }
    }
}
