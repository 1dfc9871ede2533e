/*
 * Holds one collected item's fields; every field is nullable and defaults to null, so missing
 * values still build an instance.
 */
package com.dorretra.music.model.bean

data class CollectData(
    val author_photo_url: String? = null,
    val cover_image_url: String? = null,
    val id: String? = null,
    val image: String? = null,
    val image_url: String? = null,
    val module_id: String? = null,
    val name: String? = null,
    val table: String? = null,
    val video_image_url: String? = null
)
