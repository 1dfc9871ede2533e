/*
 * Wraps a single TeacherDetail in `info`, which defaults to null.
 */
package com.dorretra.music.model.bean

data class TeacherDetailBean(val info: TeacherDetail? = null)
