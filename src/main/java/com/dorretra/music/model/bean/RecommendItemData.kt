/*
 * Groups a titled, typed set of RecommendItem entries; the list itself may be null.
 */
package com.dorretra.music.model.bean

data class RecommendItemData(
    val title: String?,
    val type: String?,
    val type_title: String?,
    val table: String?,
    val list: List<RecommendItem>?
)
