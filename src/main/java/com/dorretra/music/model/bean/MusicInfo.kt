/*
 * Immutable holder for one music entry, every field a non-null String.
 */
package com.dorretra.music.model.bean

data class MusicInfo(
    val authoring: String,
    val difficulty: String,
    val id: String,
    val image: String,
    val name: String,
    val song_num: String,
    val table: String
)
