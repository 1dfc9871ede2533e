/*
 * Holds one Retrofit instance and the ApiService built from it, backed by an OkHttp client with
 * three interceptors. Interceptors run in the order they are added: logging is outermost, the
 * login check comes next, and the header interceptor is innermost. Because of that, the log shows
 * requests before the authorization and DEVICE headers are added. The login check reads every
 * response body, posts a LoginInvalidEvent when the code field is -1, -2 or -3, and passes on a
 * rebuilt response.
 */
package com.dorretra.music.model.api

import com.dorretra.music.events.LoginInvalidEvent
import com.dorretra.music.ui.account.AccountHelper

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 客户端单例
 */
object RetrofitClient {
    // 基础域名，可由系统属性 dorretra.base.url 指定
    private val BASE_URL = System.getProperty("dorretra.base.url", "https://api.example")
    private const val DEFAULT_TIMEOUT = 30L

    private var retrofit: Retrofit? = null

    /**
     * Kotlin's default lazy is synchronized, so the service proxy is created once, on first
     * access.
     */
    val apiService: ApiService by lazy {
        getRetrofit().create(ApiService::class.java)
    }

    private fun getRetrofit(): Retrofit {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit!!
    }

    private fun getOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()

        // 日志拦截器
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        // 添加登录状态检查拦截器（检查响应码是否为 -1/-2/-3）
        val loginCheckInterceptor = Interceptor { chain ->
            val response = chain.proceed(chain.request())
            // Reading the body consumes its stream, which is why the response is rebuilt with a
            // fresh body below.
            val responseBody = response.body?.string()

            // 检查响应码
            try {
                val jsonObject = JSONObject(responseBody)
                // getString turns a numeric code into text, so {"code":-2} yields "-2" and
                // matches. A missing code or a non-JSON body lands in the catch, and the response
                // still goes through.
                val code = jsonObject.getString("code")

                // 如果响应码为 -1/-2/-3，发送登录失效事件
                if (code == "-3" || code == "-2" || code == "-1") {
                    // Posting the event does not block the response; the caller still gets the
                    // body.
                    EventBus.getDefault().post(LoginInvalidEvent())
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // 重新构造响应（因为body已经被读取）
            response.newBuilder()
                .body(responseBody?.let { ResponseBody.create(response.body?.contentType(), it) })
                .build()
        }

        builder.addInterceptor(logging)
        builder.addInterceptor(loginCheckInterceptor)
        builder.addInterceptor { chain ->
            val request = chain.request()
            val newRequest = request.newBuilder()
            // An empty stored token becomes null, so no authorization header is sent at all.
            val token = AccountHelper.getLoginToken().ifEmpty { null }
            token?.let {
                newRequest.header("authorization", it)
            }
            // header() replaces any existing DEVICE value rather than adding a second one.
            newRequest.header("DEVICE", "pad")
            chain.proceed(newRequest.build())
        }

        // 设置超时时间
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)

        return builder.build()
    }
}
