/*
 * Wraps a nullable list of CollectData items, which defaults to null.
 */
package com.dorretra.music.model.bean

data class CollectListData(
    val data: List<CollectData>? = null
)
