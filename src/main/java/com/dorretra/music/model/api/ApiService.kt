/*
 * Declares the app's HTTP endpoints as suspend functions that Retrofit turns into calls, each
 * decoding the server's JSON into an ApiResponse wrapper around the bean type given. Paths without
 * a leading slash are resolved against the base URL, while the two that start with "/" (module and
 * banner) resolve from the host root, so they drop any path part of the base URL. Null arguments
 * to @Query parameters are left out of the URL by Retrofit. Auth and device headers are not
 * declared here; they come from the client's interceptors.
 */
package com.dorretra.music.model.api

import com.dorretra.music.model.bean.AddFavoritesRequest
import com.dorretra.music.model.bean.ApiResponse
import com.dorretra.music.model.bean.BannerItemData
import com.dorretra.music.model.bean.CollectData
import com.dorretra.music.model.bean.ModuleItemData
import com.dorretra.music.model.bean.MusicClassDirItemData
import com.dorretra.music.model.bean.MusicClassItemData
import com.dorretra.music.model.bean.MusicListData
import com.dorretra.music.model.bean.MusicResponse
import com.dorretra.music.model.bean.NoticeBean
import com.dorretra.music.model.bean.RecommendItemData
import com.dorretra.music.model.bean.RecommendMusicItemBean
import com.dorretra.music.model.bean.SearchResultResponseItem
import com.dorretra.music.model.bean.SmsVerifyResponse
import com.dorretra.music.model.bean.TeacherDetailBean
import com.dorretra.music.model.bean.TeacherItemBean
import com.dorretra.music.model.bean.UserInfoData
import com.dorretra.music.model.bean.UserServiceData
import com.dorretra.music.model.bean.VideoDetailData

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * API 接口服务
 */
interface ApiService {

    /**
     * Form-encoded POST, so the mobile number is sent as an application/x-www-form-urlencoded
     * field rather than JSON.
     */
    @FormUrlEncoded
    @POST("api/verify")
    suspend fun verifySms(
        @Field("mobile") mobile: String
    ): ApiResponse<SmsVerifyResponse>

    /**
     * Sends all four fields as one form body; the payload inside the wrapper is decoded as a plain
     * string.
     */
    @FormUrlEncoded
    @POST("api/login")
    suspend fun login(
        @Field("code") code: String,
        @Field("mobile") mobile: String,
        @Field("device_id") deviceId: String,
        @Field("device_type") deviceType: String
    ): ApiResponse<String>

    /**
     * Takes no arguments; which user is returned depends on the authorization header the client
     * attaches when a token is stored.
     */
    @GET("api/user/info")
    suspend fun queryUserInfo(): ApiResponse<UserInfoData>

    @GET("api/logout")
    suspend fun logout(): ApiResponse<Any>

    /**
     * The leading slash makes this resolve from the host root, unlike the neighbouring relative
     * paths.
     */
    @GET("/api/public/module")
    suspend fun getModule(): ApiResponse<List<ModuleItemData>>

    /**
     * A null moduleId omits module_id from the query string entirely rather than sending an empty
     * value.
     */
    @GET("api/music/class")
    suspend fun getMusicClass(@Query("module_id") moduleId: String?): ApiResponse<List<MusicClassItemData>>

    @GET("api/music/dir")
    suspend fun getMusicDir(@Query("class_id") classId: String?): ApiResponse<List<MusicClassDirItemData>>

    /**
     * Returns a single MusicListData object, not a list like the class and dir calls.
     */
    @GET("api/music/list")
    suspend fun getMusicList(
        @Query("dir_id") dirId: String?,
    ): ApiResponse<MusicListData>

    /**
     * Either id may be null, in which case that parameter is simply not sent.
     */
    @GET("api/music/detail")
    suspend fun getMusicDetail(
        @Query("music_id") music_id: String?,
        @Query("module_id") module_id: String?
    ): ApiResponse<MusicResponse>

    /**
     * The type value picks which about content the server returns.
     */
    @GET("api/about")
    suspend fun userServiceInfo(
        @Query("type") type: String?
    ): ApiResponse<UserServiceData>

    /**
     * The body is sent as given, with whatever content type the caller's RequestBody carries; no
     * multipart or form handling is declared here.
     */
    @POST("api/user/save")
    suspend fun uploadFile(@Body body: RequestBody): ApiResponse<Any>

    /**
     * A null keyword leaves the query parameter off the request.
     */
    @GET("api/public/search")
    suspend fun search(
        @Query("keyword") keyword: String?
    ): ApiResponse<List<SearchResultResponseItem>>

    @GET("api/public/recommend")
    suspend fun getRecommendList() : ApiResponse<List<RecommendItemData>>

    /**
     * The type value filters which favorites are listed.
     */
    @GET("api/favorites/list")
    suspend fun getCollectList(@Query("type") type: String?) : ApiResponse<List<CollectData>>

    /**
     * The request object is serialized to a JSON body by the Gson converter registered on the
     * client.
     */
    @POST("api/favorites/add")
    suspend fun addFavorites(@Body request: AddFavoritesRequest) : ApiResponse<Any>

    /**
     * Uses the same request type as the add call, so one object can add or cancel the same
     * favorite.
     */
    @POST("api/favorites/cancel")
    suspend fun cancelFavorites(@Body request: AddFavoritesRequest) : ApiResponse<Any>

    //获取视频类目
    @GET("api/video/class")
    suspend fun getVideoClass(@Query("module_id") moduleId: String?) : ApiResponse<List<MusicClassItemData>>

    //获取视频列表
    @GET("api/video/list")
    suspend fun getVideoDir(@Query("class_id") classId: String?) : ApiResponse<List<MusicClassDirItemData>>

    //获取视频地址
    @GET("api/video/url")
    suspend fun getVideoUrl(
        @Query("module_id") moduleId: String?,
        @Query("video_id") videoId: String?
    ) : ApiResponse<String>

    //视频详情
    @GET("api/video/detail")
    suspend fun getVideoDetail(@Query("video_id") videoId: String?) : ApiResponse<VideoDetailData>

    //消息列表
    @GET("api/message/list")
    suspend fun noticeList() : ApiResponse<List<NoticeBean>>

    //获取banner列表
    @GET("/api/public/banner")
    suspend fun getBanner(@Query("type") type: String?) : ApiResponse<List<BannerItemData>>

    //获取推荐教材列表
    @GET("api/public/recommend/music")
    suspend fun getMoreTextbook() : ApiResponse<List<RecommendMusicItemBean>>

    // 获取推荐教材的课程列表
    @GET("api/class/music/list")
    suspend fun getSingleMusicList(@Query("class_id") class_id: String?) : ApiResponse<List<MusicClassDirItemData>>

    /**
     * 获取推荐说课列表
     */
    @GET("api/public/recommend/song")
    suspend fun getRecommendSong() : ApiResponse<List<RecommendMusicItemBean>>

    /**
     * 获取推荐视频列表
     */
    @GET("api/public/recommend/video")
    suspend fun getMoreVideoList() : ApiResponse<List<RecommendMusicItemBean>>

    //获取名师教研列表
    @GET("api/teacher/list")
    suspend fun getTeacherList() : ApiResponse<List<TeacherItemBean>>
    //获取名师教研详情
    @GET("api/teacher/info")
    suspend fun getTeacherDetail(
        @Query("teacher_id") teacherId: String
    ) : ApiResponse<TeacherDetailBean>
}
