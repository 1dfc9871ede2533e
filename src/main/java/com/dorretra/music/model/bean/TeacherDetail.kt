/*
 * Holds one teacher's profile with related video and music lists; every field is nullable and
 * defaults to null.
 */
package com.dorretra.music.model.bean

data class TeacherDetail(
    val id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val sub_title: String? = null,
    val content: String? = null,
    val video: List<VideoInfo>? = null,
    val music: List<MusicInfo>? = null
)
