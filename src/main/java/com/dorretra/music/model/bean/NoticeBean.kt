/*
 * Holds one notice; is_read is an Int, not a Boolean.
 */
package com.dorretra.music.model.bean

data class NoticeBean(
    val content: String,
    val created_at: String,
    val id: Int,
    val is_read: Int,
    val title: String,
    val updated_at: String,
    val user_id: Int
)
