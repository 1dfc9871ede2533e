/*
 * Only id is nullable; is_free and free_day are kept as strings.
 */
package com.dorretra.music.model.bean

data class Module(
     val id: String?,
     val name: String,
     val type: String,
     val is_free: String,
     val free_day: String
)
