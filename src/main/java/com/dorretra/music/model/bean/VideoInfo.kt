/*
 * Describes a video entry as six required, non-null strings with no defaults.
 */
package com.dorretra.music.model.bean

data class VideoInfo(
    val id: String,
    val module_id: String,
    val image: String,
    val name: String,
    val sub_title: String,
    val table: String
)
