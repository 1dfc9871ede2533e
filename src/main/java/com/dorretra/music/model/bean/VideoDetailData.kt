/*
 * Holds one video's detail; only id and is_favorites must be given, every other field defaults to
 * null.
 */
package com.dorretra.music.model.bean

data class VideoDetailData(
    val content: String? = null,
    val name: String? = null,
    val id: Int,
    val is_favorites: Boolean,
    val link: String? = null,
    val module_id: String? = null,
    val table: String? = null,
    val video_image: String? =null,
    val teacher: Teacher? =null
)
