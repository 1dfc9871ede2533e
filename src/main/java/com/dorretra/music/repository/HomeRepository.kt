/*
 * Fetches home-screen data from the shared RetrofitClient API service, with one public suspend
 * function per endpoint. Each public function passes a lambda wrapping its private request
 * function to the inherited safeApiCall. That request function awaits its endpoint and turns the
 * response into a Result through executeResponse. The class keeps no state of its own, so the
 * calls need no order and can run independently.
 */
package com.dorretra.music.repository

import com.dorretra.music.model.Result
import com.dorretra.music.model.api.BaseRepository
import com.dorretra.music.model.api.RetrofitClient
import com.dorretra.music.model.bean.BannerItemData
import com.dorretra.music.model.bean.ModuleItemData
import com.dorretra.music.model.bean.RecommendItemData
import com.dorretra.music.model.bean.RecommendMusicItemBean

// 首页数据仓库：通过 RetrofitClient 请求首页相关接口
class HomeRepository : BaseRepository() {

    /**
     * The type string goes unchanged to getBanner, and the request runs only when safeApiCall
     * invokes the lambda.
     */
    suspend fun getBanners(type: String): Result<List<BannerItemData>> =
        safeApiCall({ requestBanners(type) }, "")

    private suspend fun requestBanners(type: String): Result<List<BannerItemData>> {
        // The call suspends until getBanner answers, and executeResponse then builds the Result
        // from that response.
        val response = RetrofitClient.apiService.getBanner(type)
        return executeResponse(response)
    }

    suspend fun getModules(): Result<List<ModuleItemData>> =
        safeApiCall({ requestModules() }, "")

    private suspend fun requestModules(): Result<List<ModuleItemData>> {
        val response = RetrofitClient.apiService.getModule()
        return executeResponse(response)
    }

    suspend fun getRecommendList(): Result<List<RecommendItemData>> =
        safeApiCall({ requestRecommendList() }, "")

    private suspend fun requestRecommendList(): Result<List<RecommendItemData>> {
        val response = RetrofitClient.apiService.getRecommendList()
        return executeResponse(response)
    }

    suspend fun getRecommendMusicList(): Result<List<RecommendMusicItemBean>> =
        safeApiCall({ requestRecommendMusicList() }, "")

    private suspend fun requestRecommendMusicList(): Result<List<RecommendMusicItemBean>> {
        val response = RetrofitClient.apiService.getRecommendSong()
        return executeResponse(response)
    }

    /**
     * Recommended songs, textbooks and more videos come from three different endpoints, yet all
     * three return lists of RecommendMusicItemBean.
     */
    suspend fun getTextbookList(): Result<List<RecommendMusicItemBean>> =
        safeApiCall({ requestTextbookList() }, "")

    private suspend fun requestTextbookList(): Result<List<RecommendMusicItemBean>> {
        val response = RetrofitClient.apiService.getMoreTextbook()
        return executeResponse(response)
    }

    suspend fun getMoreVideoList(): Result<List<RecommendMusicItemBean>> =
        safeApiCall({ requestMoreVideoList() }, "")

    private suspend fun requestMoreVideoList(): Result<List<RecommendMusicItemBean>> {
        val response = RetrofitClient.apiService.getMoreVideoList()
        return executeResponse(response)
    }
}
