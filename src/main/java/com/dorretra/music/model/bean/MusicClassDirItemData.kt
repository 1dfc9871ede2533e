/*
 * Holds a directory entry with two image fields, an untyped content value and the only nullable
 * field, module_id.
 */
package com.dorretra.music.model.bean

data class MusicClassDirItemData(
    val content: Any,
    val id: Int,
    val image: String,
    val image_url: String,
    val name: String,
    val module_id: String?,
    val table: String
)
