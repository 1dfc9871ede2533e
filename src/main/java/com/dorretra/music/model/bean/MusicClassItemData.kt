package com.dorretra.music.model.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One class (tab) of a module; handed to RecommendFragment through its arguments.
 */
@Parcelize
data class MusicClassItemData(
    val id: String?,
    val name: String?
) : Parcelable
