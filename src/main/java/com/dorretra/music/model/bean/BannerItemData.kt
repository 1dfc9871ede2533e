package com.dorretra.music.model.bean

/**
 * link_type 1 opens path in the browser, 2 opens the page named by module_type.
 */
data class BannerItemData(
    val image_url: String,
    val link_type: Int,
    val path: String?,
    val module_type: String?,
    val module_id: String?,
    val link_id: Int,
    val link_class_id: String?
)
