/*
 * Holds a music record with non-null fields, including timestamps, sort order and recommend and
 * hot values.
 */
package com.dorretra.music.model.bean

/**
 * Unlike Music, id, module_id and dir_id are Int, and no field is nullable or reassignable.
 */
data class MusicBean(
    val authoring: String,
    val created_at: String,
    val difficulty: String,
    val dir_id: Int,
    val editor: String,
    val file_path: String,
    val hot_value: String,
    val id: Int,
    val image: String,
    val is_favorites: Boolean,
    val module_id: Int,
    val mp3: String,
    val mp4: String,
    val name: String,
    val pdf: String,
    val recommend: Int,
    val sort: Int,
    val sub_title: String,
    val table: String,
    val updated_at: String
)
