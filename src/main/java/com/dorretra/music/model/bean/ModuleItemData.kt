/*
 * Parcelable item whose fields default to empty strings but still accept null.
 */
package com.dorretra.music.model.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModuleItemData(
    val id: String?="",
    val name: String?="",
    val cover: String?="",
    val type: String?="",
) : Parcelable
