/*
 * Carries one music item's full details; only id and is_favorites are non-nullable.
 */
package com.dorretra.music.model.bean

/**
 * Unlike MusicInfo, id here is an Int.
 */
data class MusicSingleItem(
    val authoring: String?,
    val difficulty: String?,
    val editor: String?,
    val file_path: String?,
    val id: Int,
    val image: String?,
    val is_favorites: Boolean,
    val module_id: String?,
    val mp3: String?,
    val mp4: String?,
    val name: String?,
    val pdf: String?,
    val sub_title: String?,
    val table: String?
)
