/*
 * Holds one music item's file paths, media links and text, with every field nullable.
 */
package com.dorretra.music.model.bean

/**
 * Only is_favorites and mp4FullUrl can be reassigned after construction.
 */
data class Music(
    val file_path: String?,
    val id: String?,
    val mp3: String?,
    val mp4: String?,
    val image: String?,
    val name: String?,
    val pdf: String?,
    var is_favorites: Boolean?,
    val authoring: String?,
    val editor: String?,
    val difficulty: String?,
    val module_id: String?,
    val sub_title: String?,
    var mp4FullUrl: String?,
)
