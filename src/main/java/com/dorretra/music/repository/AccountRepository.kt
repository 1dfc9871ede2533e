/*
 * Wraps account-related server calls: SMS verification, login, file upload, user and service info,
 * logout and the notice list. Each public suspend method passes a lambda for its private
 * counterpart, plus an empty string, to safeApiCall from BaseRepository. The private method calls
 * the matching endpoint on the shared RetrofitClient.apiService and hands the response to
 * executeResponse. The class keeps no state of its own.
 */
package com.dorretra.music.repository

import com.dorretra.music.App
import com.dorretra.music.model.Result
import com.dorretra.music.model.api.BaseRepository
import com.dorretra.music.model.api.RetrofitClient
import com.dorretra.music.model.bean.NoticeBean
import com.dorretra.music.model.bean.SmsVerifyResponse
import com.dorretra.music.model.bean.UserInfoData
import com.dorretra.music.model.bean.UserServiceData
import com.dorretra.music.utils.DeviceUtils
import okhttp3.RequestBody

class AccountRepository : BaseRepository() {
    suspend fun smsVerify(mobile: String): Result<SmsVerifyResponse> = safeApiCall({ requestSmsVerify(mobile) }, "")

    private suspend fun requestSmsVerify(mobile: String): Result<SmsVerifyResponse> {
        return executeResponse(RetrofitClient.apiService.verifySms(mobile))
    }

    /**
     * Login adds two values the caller does not supply: a device id from DeviceUtils.getUniqueId
     * with the application context App.mContext, and the fixed device type Android.
     */
    suspend fun login(code: String,mobile: String): Result<String> = safeApiCall({ requestLogin(code,mobile,
        DeviceUtils.getUniqueId(App.mContext), "Android") }, "")

    private suspend fun requestLogin(code: String,mobile:String,deviceId:String,deviceType:String): Result<String> {
        return executeResponse(RetrofitClient.apiService.login(code,mobile,deviceId,deviceType))
    }

    /**
     * The request body goes to uploadFile unchanged, so the caller must build its content.
     */
    suspend fun uploadAva(body: RequestBody): Result<Any> = safeApiCall({ upload(body) }, "")

    private suspend fun upload(body: RequestBody): Result<Any> {
        return executeResponse(RetrofitClient.apiService.uploadFile(body))
    }

    /**
     * The data type is nullable, so callers must handle a Result carrying no user info.
     */
    suspend fun userInfo(): Result<UserInfoData?> = safeApiCall({ queryUserInfo() }, "")

    private suspend fun queryUserInfo(): Result<UserInfoData?> {
        return executeResponse(RetrofitClient.apiService.queryUserInfo())
    }

    /**
     * The type string is forwarded as-is to the userServiceInfo endpoint.
     */
    suspend fun userServiceInfo(type: String): Result<UserServiceData?> = safeApiCall({ queryUserService(type) }, "")

    private suspend fun queryUserService(type: String): Result<UserServiceData?> {
        return executeResponse(RetrofitClient.apiService.userServiceInfo(type))
    }

    suspend fun logout(): Result<Any> = safeApiCall({ requestLogout() }, "")

    private suspend fun requestLogout(): Result<Any> {
        return executeResponse(RetrofitClient.apiService.logout())
    }

    /**
     * The list itself is nullable, which callers must treat apart from an empty list.
     */
    suspend fun noticeList(): Result<List<NoticeBean>?> = safeApiCall({ requestNoticeList() }, "")

    private suspend fun requestNoticeList(): Result<List<NoticeBean>?> {
        return executeResponse(RetrofitClient.apiService.noticeList())
    }
}
