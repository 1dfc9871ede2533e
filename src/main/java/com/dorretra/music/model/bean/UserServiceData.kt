/*
 * Holds one titled content record; all five fields are non-null and have no defaults.
 */
package com.dorretra.music.model.bean

data class UserServiceData(
    val content: String,
    val created_at: String,
    val id: Int,
    val title: String,
    val updated_at: String
)
