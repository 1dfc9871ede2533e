/*
 * Carries the same teacher fields as TeacherDetail, minus the video and music lists, all nullable.
 */
package com.dorretra.music.model.bean

data class TeacherItemBean(
    val id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val sub_title: String? = null,
    val content: String? = null
)
