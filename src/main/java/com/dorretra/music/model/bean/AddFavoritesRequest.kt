package com.dorretra.music.model.bean

/**
 * Sent as the JSON body of the add and cancel favourite calls; category is song, music or video.
 */
data class AddFavoritesRequest(
    val id: String?,
    val module_id: String?,
    val category: String?
)
