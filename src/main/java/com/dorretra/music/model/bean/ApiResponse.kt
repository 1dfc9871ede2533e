package com.dorretra.music.model.bean

/**
 * Envelope of every endpoint: code 1 is success, -1/-2/-3 mean the login is no longer valid.
 */
data class ApiResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)
