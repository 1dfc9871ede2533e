/*
 * Immutable data holder for one recommended entry; every field is nullable, so each reader must
 * handle a missing value.
 */
package com.dorretra.music.model.bean

data class RecommendItem(
    val author_photo_url: String?,
    val id: String?,
    val image: String?,
    val recommend_image: String?,
    val image_url: String?,
    val module_id: String?,
    val name: String?,
    val sub_title: String?,
    val duration: String?,
    val table: String?
)
