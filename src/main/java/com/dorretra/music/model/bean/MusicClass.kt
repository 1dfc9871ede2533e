/*
 * Pairs a nullable id with a nullable name.
 */
package com.dorretra.music.model.bean

data class MusicClass(
    val id: String?,
    val name: String?
)
