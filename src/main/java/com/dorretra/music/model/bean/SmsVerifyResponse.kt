/*
 * Wraps one required Int code; data class equality and hashing compare only that code.
 */
package com.dorretra.music.model.bean

data class SmsVerifyResponse(
    val code: Int
)
