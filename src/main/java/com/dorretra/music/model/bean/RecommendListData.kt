/*
 * Mutable pairing of a name with RecommendItemData groups; both default to null, so
 * RecommendListData() needs no arguments.
 */
package com.dorretra.music.model.bean

data class RecommendListData(
    var name: String? = null ,
    var listData: List<RecommendItemData>? = null
)
