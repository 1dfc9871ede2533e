/*
 * Fetches music and video catalogue data and changes favorites through the shared
 * RetrofitClient.apiService, with one endpoint per operation. Each public suspend method passes a
 * lambda that calls its private request twin to safeApiCall from BaseRepository, always with an
 * empty errorMessage. The twin awaits the Retrofit call and returns whatever executeResponse makes
 * of the response. The class keeps no state of its own, so its methods can be called in any order,
 * and each caller gets back a Result it must inspect itself.
 */
package com.dorretra.music.repository

import com.dorretra.music.model.Result
import com.dorretra.music.model.api.RetrofitClient
import com.dorretra.music.model.bean.AddFavoritesRequest
import com.dorretra.music.model.bean.MusicClassDirItemData
import com.dorretra.music.model.bean.MusicClassItemData
import com.dorretra.music.model.bean.MusicListData
import com.dorretra.music.model.bean.MusicResponse
import com.dorretra.music.model.bean.VideoDetailData
import com.dorretra.music.model.api.BaseRepository

/**
 * Has no constructor arguments or fields, because every request goes through the global
 * apiService; changing the network setup therefore happens in RetrofitClient, not here.
 */
class MusicClassRepository : BaseRepository() {
    /**
     * moduleId is forwarded unchanged to getMusicClass, and no check is made here for a blank id.
     */
    suspend fun getMusicClassList(moduleId: String): Result<List<MusicClassItemData>> {
        return safeApiCall(
            call = { requestMusicClassList(moduleId) },
            errorMessage = ""
        )
    }
    /**
     * Kept apart from the public method so that safeApiCall receives it as the call lambda; the
     * Retrofit response is fully awaited before executeResponse sees it.
     */
    private suspend fun requestMusicClassList(moduleId: String): Result<List<MusicClassItemData>> {
        val response = RetrofitClient.apiService.getMusicClass(moduleId)
        return executeResponse(response)
    }

    /**
     * Video classes decode into the same MusicClassItemData type as music classes, so a change to
     * that bean affects both lists.
     */
    suspend fun getVideoClassList(moduleId: String): Result<List<MusicClassItemData>> {
        return safeApiCall(
            call = { requestVideoClassList(moduleId) },
            errorMessage = ""
        )
    }
    private suspend fun requestVideoClassList(moduleId: String): Result<List<MusicClassItemData>> {
        val response = RetrofitClient.apiService.getVideoClass(moduleId)
        return executeResponse(response)
    }

    /**
     * Keyed by a class id taken from a MusicClassItemData entry and returning its directories.
     */
    suspend fun getMusicClassDirList(classId: String): Result<List<MusicClassDirItemData>> {
        return safeApiCall(
            call = { requestMusicClassDirList(classId) },
            errorMessage = ""
        )
    }
    private suspend fun requestMusicClassDirList(classId: String): Result<List<MusicClassDirItemData>> {
        val response = RetrofitClient.apiService.getMusicDir(classId)
        return executeResponse(response)
    }

    /**
     * Video directories reuse MusicClassDirItemData, the same type as music directories.
     */
    suspend fun getVideoClassDirList(classId: String): Result<List<MusicClassDirItemData>> {
        return safeApiCall(
            call = { requestVideoClassDirList(classId) },
            errorMessage = ""
        )
    }
    private suspend fun requestVideoClassDirList(classId: String): Result<List<MusicClassDirItemData>> {
        val response = RetrofitClient.apiService.getVideoDir(classId)
        return executeResponse(response)
    }

    /**
     * Unlike the class and directory calls, this returns one MusicListData object rather than a
     * list.
     */
    suspend fun getMusicList(dirId: String): Result<MusicListData> {
        return safeApiCall(
            call = { requestMusicList(dirId) },
            errorMessage = ""
        )
    }
    private suspend fun requestMusicList(dirId: String): Result<MusicListData> {
        val response = RetrofitClient.apiService.getMusicList(dirId)
        return executeResponse(response)
    }

    /**
     * Looks up a single video by id through getVideoDetail and yields a VideoDetailData.
     */
    suspend fun getVideoDetail(videoId: String): Result<VideoDetailData> {
        return safeApiCall(
            call = { requestVideoDetail(videoId) },
            errorMessage = ""
        )
    }
    private suspend fun requestVideoDetail(videoId: String): Result<VideoDetailData> {
        val response = RetrofitClient.apiService.getVideoDetail(videoId)
        return executeResponse(response)
    }

    /**
     * Arguments go to getVideoUrl as moduleId, then videoId, and the result is typed as a plain
     * String.
     */
    suspend fun getVideoUrl(moduleId: String,videoId: String): Result<String> {
        return safeApiCall(
            call = { requestVideoUrl(moduleId,videoId) },
            errorMessage = ""
        )
    }
    private suspend fun requestVideoUrl(moduleId: String,videoId: String): Result<String> {
        val response = RetrofitClient.apiService.getVideoUrl(moduleId,videoId)
        return executeResponse(response)
    }

    /**
     * The response body is typed Any, so the Result tells callers about success or failure but
     * carries no typed payload.
     */
    suspend fun addFavorites(request: AddFavoritesRequest): Result<Any> {
        return safeApiCall(
            call = { requestAddFavorites(request) },
            errorMessage = ""
        )
    }
    private suspend fun requestAddFavorites(request: AddFavoritesRequest): Result<Any> {
        val response = RetrofitClient.apiService.addFavorites(request)
        return executeResponse(response)
    }

    /**
     * Takes the same AddFavoritesRequest type as addFavorites; the only difference is the
     * cancelFavorites endpoint.
     */
    suspend fun cancelFavorites(request: AddFavoritesRequest): Result<Any> {
        return safeApiCall(
            call = { requestCancelFavorites(request) },
            errorMessage = ""
        )
    }
    private suspend fun requestCancelFavorites(request: AddFavoritesRequest): Result<Any> {
        val response = RetrofitClient.apiService.cancelFavorites(request)
        return executeResponse(response)
    }

    /**
     * The order here is music id first, then module id, which is the reverse of getVideoUrl.
     * Swapping them at a call site still compiles, because both are String.
     */
    suspend fun getMusicDetail(music_id :String,module_id :String): Result<MusicResponse> {
        return safeApiCall(
            call = { requestMusicDetail(music_id,module_id) },
            errorMessage = ""
        )
    }
    private suspend fun requestMusicDetail(music_id :String,module_id :String): Result<MusicResponse> {
        val response = RetrofitClient.apiService.getMusicDetail(music_id,module_id)
        return executeResponse(response)
    }

    /**
     * Keyed by a class id like getMusicClassDirList and returning the same MusicClassDirItemData
     * list, but through the getSingleMusicList endpoint.
     */
    suspend fun getSingleMusicList(class_id :String): Result<List<MusicClassDirItemData>> {
        return safeApiCall(
            call = { requestSingleMusicList(class_id) },
            errorMessage = ""
        )
    }
    private suspend fun requestSingleMusicList(class_id :String): Result<List<MusicClassDirItemData>> {
        val response = RetrofitClient.apiService.getSingleMusicList(class_id)
        return executeResponse(response)
    }

}
