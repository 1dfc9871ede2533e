/*
 * Bundles four optional parts; any may be null, so readers must null-check each.
 */
package com.dorretra.music.model.bean

data class MusicResponse(
    val dir: DirBean?,
    val music: MusicBean?,
    val music_class: MusicClass?,
    val module: Module?
)
