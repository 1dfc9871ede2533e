/*
 * Unlike RecommendItem, all five String fields here are non-null, so construction needs every
 * value.
 */
package com.dorretra.music.model.bean

data class RecommendMusicItemBean(
    val id: String,
    val image: String,
    val name: String,
    val sub_title: String,
    val table: String
)
