/*
 * Loads the video directory entries for a class from the remote API service, taking the same
 * safeApiCall and executeResponse path as the search and teacher repositories.
 */
package com.dorretra.music.repository

import com.dorretra.music.model.Result
import com.dorretra.music.model.api.BaseRepository
import com.dorretra.music.model.api.RetrofitClient
import com.dorretra.music.model.bean.MusicClassDirItemData

class VideoRepository : BaseRepository() {

    /**
     * class_id goes to getVideoDir as given.
     */
    suspend fun getVideoList(class_id: String): Result<List<MusicClassDirItemData>> {
        return safeApiCall({ requestVideoList(class_id) }, "")
    }

    private suspend fun requestVideoList(class_id: String): Result<List<MusicClassDirItemData>> = executeResponse(
        RetrofitClient.apiService.getVideoDir(class_id)
    )
}
