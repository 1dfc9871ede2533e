/*
 * Carries one entry's display data, including a favorite flag; only authoring, song_num and
 * difficulty may be null, and every other field is required.
 */
package com.dorretra.music.model.bean

data class Dir (
    val cover_image: String,//封面
    val cover_image_url: String,
    val id: String,
    val module_id: String,
    val image: String,
    val image_url: String,
    val is_favorites: Boolean,//是否收藏
    val name: String,//名称
    val name3: String,//简介
    val authoring: String?,//作者
    val song_num: String?,//数量
    val difficulty: String?,
    val content:String,
    val table: String,
)
