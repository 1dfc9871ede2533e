/*
 * Holds a user's account record. Most strings are nullable with null defaults, but device_type,
 * end_time, id, renew_type, start_time and updated_at have no defaults and must be supplied.
 * start_time and end_time are Int, and each has a separate String `_value` field.
 */
package com.dorretra.music.model.bean

data class UserInfoData(
    val countdown: String? = null,
    val created_at: String? = null,
    val device_type: Int,
    val end_time: Int,
    val end_time_value: String? = null,
    val id: Int,
    val image: String? = null,
    val image_url: String? = null,
    val mobile: String? = null,
    val nickname: String? = null,
    val pad_token: String? = null,
    val phone_token: String? = null,
    val renew_type: Int,
    val start_time: Int,
    val start_time_value: String? = null,
    val status_value: String? = null,
    val updated_at: String,
    val user_status: String? = null,
    val pay_url: String? = null
)
