/*
 * Holds one search result; only id and module_id must be passed, while every String field defaults
 * to null.
 */
package com.dorretra.music.model.bean

data class SearchResultResponseItem(
    val author_photo_url: String? = null,
    val cover_image_url: String? = null,
    val id: Int,
    val image: String? = null,
    val image_url: String? = null,
    val module_id: Int,
    val name: String? = null,
    val table: String? = null,
    val video_image_url: String? = null
)
