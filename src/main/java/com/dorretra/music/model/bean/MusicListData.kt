/*
 * Groups a single Dir with a non-null list of Music entries.
 */
package com.dorretra.music.model.bean

data class MusicListData(
    val dir: Dir,
    val music: List<Music>
)
