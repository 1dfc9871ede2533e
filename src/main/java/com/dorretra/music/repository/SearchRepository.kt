/*
 * Runs a keyword search on the remote API service through the base-repository helpers, returning
 * the matching items wrapped in a Result.
 */
package com.dorretra.music.repository

import com.dorretra.music.model.Result
import com.dorretra.music.model.api.BaseRepository
import com.dorretra.music.model.api.RetrofitClient
import com.dorretra.music.model.bean.SearchResultResponseItem

class SearchRepository : BaseRepository() {

    suspend fun search(keyword: String): Result<List<SearchResultResponseItem>> {
        // The lambda holds back the request until safeApiCall invokes it.
        return safeApiCall({ requestSearch(keyword) }, "")
    }

    private suspend fun requestSearch(keyword: String): Result<List<SearchResultResponseItem>> = executeResponse(
        RetrofitClient.apiService.search(keyword)
    )
}
