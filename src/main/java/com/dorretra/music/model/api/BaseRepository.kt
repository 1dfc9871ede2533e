package com.dorretra.music.model.api

import com.dorretra.music.model.Result
import com.dorretra.music.model.bean.ApiResponse
import java.io.IOException

open class BaseRepository {

    /**
     * Any exception thrown by the call (network, parsing) becomes Result.Error.
     */
    suspend fun <T> safeApiCall(call: suspend () -> Result<T>, errorMessage: String): Result<T> {
        return try {
            call()
        } catch (e: Exception) {
            Result.Error(IOException(errorMessage, e))
        }
    }

    /**
     * Only code 1 with data is a success; anything else is an error carrying the server's msg.
     */
    fun <T : Any> executeResponse(response: ApiResponse<T>): Result<T> {
        val data = response.data
        return if (response.code == 1 && data != null) {
            Result.Success(data)
        } else {
            Result.Error(IOException(response.msg))
        }
    }
}
