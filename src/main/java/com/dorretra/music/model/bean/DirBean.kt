/*
 * Pairs a numeric id with a name and a table string.
 */
package com.dorretra.music.model.bean

data class DirBean(val id:Int,val name:String,val table:String)
