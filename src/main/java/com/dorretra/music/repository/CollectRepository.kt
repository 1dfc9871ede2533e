/*
 * Fetches the favourites list from the API service and returns it as a Result, with safeApiCall
 * wrapping the request.
 */
package com.dorretra.music.repository

import com.dorretra.music.model.Result
import com.dorretra.music.model.api.BaseRepository
import com.dorretra.music.model.api.RetrofitClient
import com.dorretra.music.model.bean.CollectData

class CollectRepository : BaseRepository() {

    suspend fun getCollectList() = safeApiCall({ requestCollectClassList() }, "")

    private suspend fun requestCollectClassList(): Result<List<CollectData>> {
        // No type: every favourite (video, music, song) is fetched.
        val response = RetrofitClient.apiService.getCollectList(null)
        // executeResponse converts the raw response into the Result that safeApiCall receives.
        return executeResponse(response)
    }
}
