package com.dorretra.music.model

/**
 * A generic class that holds either a value or an exception.
 * @param <T>
 */
sealed class Result<out T> {

    /**
     * Success cannot hold null (T : Any). Error is Result<Nothing>, so it fits any Result<T>.
     */
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
