/*
 * Immutable teacher record; all five String fields default to null, so Teacher() builds an empty
 * instance.
 */
package com.dorretra.music.model.bean

data class Teacher(
    val id: String? = null,
    val name: String? = null,
    val sub_title: String? = null,
    val image: String? = null,
    val content: String? = null
)
